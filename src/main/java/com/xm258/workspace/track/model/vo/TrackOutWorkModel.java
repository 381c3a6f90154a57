/*
 * Serializable view-model pairing one user with their departments and field-work track data, plus
 * two UI flags. TrackUserUtils sets the checked flag when it picks a user and clears it when it
 * resets a list.
 */
package com.xm258.workspace.track.model.vo;

import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.workspace.track.model.http.response.SingleTrackOutModel;

import java.io.Serializable;
import java.util.List;

public class TrackOutWorkModel implements Serializable
{

    /**
     * Starts false; selectUserModel sets it true and clearCheckedModels sets it false.
     */
    private boolean checked;
    /**
     * Has no setter, so it is fixed at construction; the no-arg constructor leaves it false.
     */
    private boolean addIcon;
    private DBUserInfo mUserInfo;
    private List<DBDepartment> mDBDepartment;
    private SingleTrackOutModel mSingleTrackOutModel;

    public TrackOutWorkModel(boolean addIcon)
    {
        this.addIcon = addIcon;
    }

    public TrackOutWorkModel()
    {

    }

    public boolean isChecked()
    {
        return checked;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }

    public DBUserInfo getUserInfo()
    {
        return mUserInfo;
    }

    public void setUserInfo(DBUserInfo mUserInfo)
    {
        this.mUserInfo = mUserInfo;
    }

    public List<DBDepartment> getDBDepartment()
    {
        return mDBDepartment;
    }

    public void setDBDepartment(List<DBDepartment> mDBDepartment)
    {
        this.mDBDepartment = mDBDepartment;
    }

    public SingleTrackOutModel getSingleTrackOutModel()
    {
        return mSingleTrackOutModel;
    }

    public void setSingleTrackOutModel(SingleTrackOutModel mSingleTrackOutModel)
    {
        this.mSingleTrackOutModel = mSingleTrackOutModel;
    }

    public boolean isAddIcon()
    {
        return addIcon;
    }
}
