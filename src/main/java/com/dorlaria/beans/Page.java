package com.dorlaria.beans;

/**
 * One page of a list: begin and length ask for it, count asks the server to count all rows, and
 * eof says the list ends on this page. It goes to and from the server as JSON.
 */
public class Page {
    private int begin;
    private int length;
    private boolean count;
    private boolean eof;

    public int getBegin() {
        return begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setCount(boolean count) {
        this.count = count;
    }

    public boolean isEof() {
        return eof;
    }
}
