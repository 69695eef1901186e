/*
 * Loader for environment task lists that picks one of six DAOs by a type code fixed at
 * construction and returns that DAO's TaskListBean. Callers build it with the type, then call the
 * setters that the chosen branch reads, all before loadData runs, because loadData reads the
 * fields at that moment. Fields that the chosen branch does not read are ignored. Any AppException
 * from a DAO passes out of loadData.
 */
package com.quamevel.ui.loader;

import android.content.Context;

import com.quamevel.bean.TaskListBean;
import com.quamevel.dao.environment.CheckListDao;
import com.quamevel.dao.environment.CheckRecordDao;
import com.quamevel.dao.environment.JobListDao;
import com.quamevel.dao.environment.JobRecordDao;
import com.quamevel.dao.environment.RegionJobDao;
import com.quamevel.dao.environment.UnqualifiedCheckRecordDao;
import com.quamevel.support.error.AppException;

/**
 * 处理数据的异步任务加载相关类。
 */
public class EnvironmentListLoader extends AbstractAsyncNetRequestTaskLoader<TaskListBean> {

    public static final String ONE = "1";
    public static final String TWO = "2";
    public static final String THREE = "3";
    public static final String FOUR = "4";
    public static final String FIVE = "5";
    public static final String SIX = "6";
    public static final String SEVEN = "7";
    public static final String EIGHT = "8";

    /**
     * Must be non-null, because loadData calls equals on it.
     */
    private String type;// 1工作任务   2工作记录  3稽查记录   4稽查任务清单   5不合格稽查记录  其他为区域工作任务清单
    /**
     * Read by the DAOs for types "2", "3" and "5"; stays 0 if setLocation is never called.
     */
    private int location;
    private String area;//稽查记录
    private String user;//稽查记录
    private String startTime;
    private String endTime;
    private String date;
    private String areaId;

    public EnvironmentListLoader(Context context, String type) {
        super(context);
        this.type = type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    @Override
    public TaskListBean loadData() throws AppException {
        // Each branch builds a new DAO from the current field values, so setters called after
        // construction still take effect. For example, type "3" reads area, user, startTime,
        // endTime and location.
        if (type.equals("1")) {
            return new JobListDao().get();
        } else if (type.equals("2")) {
            return new JobRecordDao(date, location).get();
        } else if (type.equals("3")) {
            return new CheckRecordDao(area, user, startTime, endTime, location).get();
        } else if (type.equals("4")) {
            return new CheckListDao().get();
        } else if (type.equals("5")) {
            return new UnqualifiedCheckRecordDao(location).get();
        }else{
            // Any other type, including "6" through "8", reads only areaId, which stays null
            // unless setAreaId was called.
            return new RegionJobDao(areaId).get();
        }
    }
}
