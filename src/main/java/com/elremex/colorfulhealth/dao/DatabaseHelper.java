/*
 * Opens the app's SQLite database, builds one DAO per table over the shared writable connection
 * and hands them out through getters. onCreate creates every table on a fresh install, and
 * onUpgrade adds what a version-1 database lacks. open() has to run before any getter, because the
 * DAOs live in static fields that stay null until then and are shared by every DatabaseHelper
 * instance.
 */
package com.elremex.colorfulhealth.dao;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static NotificationDao notificationDao;
    private static NotifyInfoDao notifyDao;
    private static BabyInfoTable babyDao;
    private static MessageDao messageDao;
    private static OrderDao orderDao;
    private static DrugNotifyDao drugNotifyDao;
    private static ShoppingAddressDao shoppingAddressDao;
    private static MasterInfoDao masterDao;
    private static ZoneInfoDao zoneInfoDao;
    private static VaccineDoseDao vaccineDoseDao;

    /**
     * Name and version go to SQLiteOpenHelper. Raising the version makes the framework call
     * onUpgrade with the old number.
     */
    private static String databaseName = "colorful_helth.db";
    private static int databaseVersion = 3;

    private SQLiteDatabase writableDb;

    public DatabaseHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void enableWal() {
        // Write-ahead logging lets reads proceed alongside a write on this database, and the
        // annotation marks the call as needing API 11.
        writableDb.enableWriteAheadLogging();
    }

    public boolean open() {
        // getWritableDatabase creates or upgrades the file on first use, which is when onCreate or
        // onUpgrade runs.
        writableDb = getWritableDatabase();
        enableWal();

        if (writableDb == null) {
            return false;
        }

        masterDao = new MasterInfoDao(writableDb);
        zoneInfoDao = new ZoneInfoDao(writableDb);
        drugNotifyDao = new DrugNotifyDao(writableDb);
        shoppingAddressDao = new ShoppingAddressDao(writableDb);
        notificationDao = new NotificationDao(writableDb);
        notifyDao = new NotifyInfoDao(writableDb);
        babyDao = new BabyInfoTable(writableDb);
        vaccineDoseDao = new VaccineDoseDao(writableDb);
        messageDao = new MessageDao(writableDb);
        orderDao = new OrderDao(writableDb);
        return true;
    }

    public MasterInfoDao getMasterDao() {
        return masterDao;
    }

    public ZoneInfoDao getZoneInfoDao() {
        return zoneInfoDao;
    }

    public DrugNotifyDao getDrugNotifyDao() {
        return drugNotifyDao;
    }

    public ShoppingAddressDao getShoppingAddressDao() {
        return shoppingAddressDao;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    public NotifyInfoDao getNotifyDao() {
        return notifyDao;
    }


    public VaccineDoseDao getVaccineDoseDao() {
        return vaccineDoseDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public OrderDao getOrderDao() {
        return orderDao;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        MasterInfoDao.createTable(db);
        ZoneInfoDao.createTable(db);
        DrugNotifyDao.createTable(db);
        ShoppingAddressDao.createTable(db);
        NotificationDao.createTable(db);
        NotifyInfoDao.createTable(db);
        BabyInfoTable.createTable(db);
        VaccineDoseDao.createTable(db);
        MessageDao.createTable(db);
        OrderDao.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: a version-1 database opened at version 3 takes case 1 and gains the vaccine,
        // message and order tables plus the zone id migration. Any other old version matches no
        // case and is left unchanged.
        switch (oldVersion) {
            case 1:
                VaccineDoseDao.createTable(db);
                ZoneInfoDao.migrateIdColumn(db);
                MessageDao.createTable(db);
                OrderDao.createTable(db);
                break;
        }
    }
}
