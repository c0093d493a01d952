package com.dorlaria.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.gen.MpContactsV;
import com.dorlaria.beans.gen.MpMails;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The local database, and the queue that writes the request parsers' results into it one after
 * another, off the main thread.
 */
public class DBSyncHandler extends OrmLiteSqliteOpenHelper {

    /** the beans kept as tables; push passes over any other class */
    private static final List<Class<?>> TABLES = Arrays.<Class<?>>asList(MpContactsV.class, MpMails.class);

    private final ExecutorService queue = Executors.newSingleThreadExecutor();

    public DBSyncHandler(Context context) {
        super(context, "dorlaria.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * Saves a bean, or each bean of a list, creating or updating its row. op is the caller's sync
     * flag (8 at nearly every site); every flag saves. null is passed over.
     */
    public static void push(int op, final Object data) {
        if (data == null) {
            return;
        }
        final DBSyncHandler handler = BaseApp.getInstance().getDbHandlerQueue();
        handler.queue.execute(new Runnable() {
            @Override
            public void run() {
                List<?> beans = data instanceof List ? (List<?>) data : Arrays.asList(data);
                for (Object bean : beans) {
                    if (bean != null && TABLES.contains(bean.getClass())) {
                        handler.save(bean);
                    }
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void save(T bean) {
        try {
            Dao<T, ?> dao = getDao((Class<T>) bean.getClass());
            dao.createOrUpdate(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
