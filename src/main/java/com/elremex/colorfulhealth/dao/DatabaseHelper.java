package com.elremex.colorfulhealth.dao;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static NotificationDao drugHistoryDao;
    private static NotifyInfoDao notifyDao;
    private static BabyInfoTable babyDao;
    private static MessageDao scheduleDao;
    private static OrderDao configDao;
    private static DrugNotifyDao drugNotifyDao;
    private static ShoppingAddressDao healthDao;
    private static MasterInfoDao masterDao;
    private static ZoneInfoDao sessionDao;
    private static VaccineDoseDao remindDao;

    private static String databaseName = "colorful_helth.db";
    private static int databaseVersion = 3;

    private SQLiteDatabase writableDb;

    public DatabaseHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    @TargetApi(11)
    private void enableWal() {
        writableDb.enableWriteAheadLogging();
    }

    public boolean open() {
        writableDb = getWritableDatabase();
        enableWal();

        if (writableDb == null) {
            return false;
        }

        masterDao = new MasterInfoDao(writableDb);
        sessionDao = new ZoneInfoDao(writableDb);
        drugNotifyDao = new DrugNotifyDao(writableDb);
        healthDao = new ShoppingAddressDao(writableDb);
        drugHistoryDao = new NotificationDao(writableDb);
        notifyDao = new NotifyInfoDao(writableDb);
        babyDao = new BabyInfoTable(writableDb);
        remindDao = new VaccineDoseDao(writableDb);
        scheduleDao = new MessageDao(writableDb);
        configDao = new OrderDao(writableDb);
        return true;
    }

    public MasterInfoDao getMasterDao() {
        return masterDao;
    }

    public ZoneInfoDao getSessionDao() {
        return sessionDao;
    }

    public DrugNotifyDao getDrugNotifyDao() {
        return drugNotifyDao;
    }

    public ShoppingAddressDao getHealthDao() {
        return healthDao;
    }

    public NotificationDao getDrugHistoryDao() {
        return drugHistoryDao;
    }

    public NotifyInfoDao getNotifyDao() {
        return notifyDao;
    }


    public VaccineDoseDao getRemindDao() {
        return remindDao;
    }

    public MessageDao getScheduleDao() {
        return scheduleDao;
    }

    public OrderDao getConfigDao() {
        return configDao;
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
