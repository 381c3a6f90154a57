/*
 * Content for members being added to or removed from a group by an operator. Member ID lists live
 * in add and delete, with JSON copies in addList and delList; persisting and loading must call
 * setToDB and setToModel to convert between them. getDescribe builds the summary at once from
 * cached names. getDescribeAsync loads the operator and then the members through chained UserUtils
 * callbacks, and hands the finished text to a DMListener. When both lists have entries, the add
 * text comes before the remove text, joined with no separator.
 */
package com.xm258.im2.model.database.chat.entity;

import com.google.gson.reflect.TypeToken;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.JSONUtils;
import com.xm258.im2.utils.UserUtils;
import com.xm258.user.model.database.entity.DBUserInfo;

import java.util.ArrayList;
import java.util.List;

public class DBGpOperContent extends DBBasicContent {
    private String msgId;

    /**
     * JSON text of add and delete for storage, kept in step only by setToDB and setToModel.
     */
    private String addList;
    private String delList;
    private String operator;

    /**
     * Empty by default, so the describe methods can run before setToModel.
     */
    private List<String> add    = new ArrayList<>();
    private List<String> delete = new ArrayList<>();

    public DBGpOperContent() {}

    public DBGpOperContent(String msgId) {
        this.msgId = msgId;
    }

    public DBGpOperContent(String msgId, String addList, String delList, String operator) {
        this.msgId = msgId;
        this.addList = addList;
        this.delList = delList;
        this.operator = operator;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getAddList() {
        return addList;
    }

    public void setAddList(String addList) {
        this.addList = addList;
    }

    public String getDelList() {
        return delList;
    }

    public void setDelList(String delList) {
        this.delList = delList;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public List<String> getAdd() {
        return add;
    }

    public void setAdd(List<String> add) {
        this.add = add;
    }

    public List<String> getDelete() {
        return delete;
    }

    public void setDelete(List<String> delete) {
        this.delete = delete;
    }

    /**
     * Writes only non-empty lists. A null or empty list leaves the old string untouched, so
     * emptying a list does not clear its stored JSON.
     */
    public void setToDB() {
        if (this.add != null && !this.add.isEmpty()) {
            this.addList = JSONUtils.toJson(this.add);
        }
        if (this.delete != null && !this.delete.isEmpty()) {
            this.delList = JSONUtils.toJson(this.delete);
        }
    }

    /**
     * A null string keeps the current list; otherwise the parsed list replaces it through an
     * unchecked cast.
     */
    public void setToModel() {
        if (addList != null) {
            add = (List<String>) JSONUtils.fromJson(addList, new TypeToken<List<String>>(){}.getType());
        }
        if (delList != null) {
            delete = (List<String>) JSONUtils.fromJson(delList, new TypeToken<List<String>>(){}.getType());
        }
    }

    @Override
    public String getDescribe() {
        // Stays empty when neither list has entries. The else branch runs only when at least one
        // list is empty, so at most one of its two assignments takes effect.
        String describe = "";
        if (!this.getAdd().isEmpty() && !this.getDelete().isEmpty()) {
            describe = getAddDescribe() + getDeleteDescribe();
        } else {
            if (!this.getAdd().isEmpty()) {
                describe = getAddDescribe();
            }
            if (!this.getDelete().isEmpty()) {
                describe = getDeleteDescribe();
            }
        }
        return describe;
    }

    /**
     * Cached-name forms used by getDescribe. Each gives the operator's name, then the verb, then
     * the comma-joined names from UserUtils.joinMemberNames.
     */
    private String getAddDescribe() {
        return UserUtils.getMemberName(operator) + " 添加了 " + UserUtils.joinMemberNames(this.add);
    }

    private String getDeleteDescribe() {
        return UserUtils.getMemberName(operator) + " 移除了 " + UserUtils.joinMemberNames(this.delete);
    }

    /**
     * Callback form used by getDescribeAsync. It resolves the operator first, then loads every ID
     * in add and appends their usernames. If the operator lookup returns null, the listener is
     * never called.
     */
    private void getAddDescribe(final DMListener<String> describeListener) {
        UserUtils.getUserInfo(Long.parseLong(operator), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(final DBUserInfo operatorInfo) {
                if (operatorInfo != null) {
                    UserUtils.loadUsersByNames(add, new DMListener<List<DBUserInfo>>() {
                        @Override
                        public void onFinish(List<DBUserInfo> data) {
                            StringBuilder describe = new StringBuilder();
                            describe.append(operatorInfo.getUsername()).append(" 添加了 ");
                            // Usernames are joined by a bare comma with no space. For an operator
                            // named op and users u1 and u2, the text is "op 添加了 u1,u2". An empty
                            // result leaves only the operator and the verb.
                            for (int i = 0; i < data.size(); i++) {
                                StringBuilder username = new StringBuilder();
                                username.append(data.get(i).getUsername());
                                if (i != data.size() - 1) {
                                    username.append(",");
                                }
                                describe.append(username);
                            }
                            if (describeListener != null) {
                                describeListener.onFinish(describe.toString());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Mirror of the add variant for the delete list, using the removal verb.
     */
    private void getDelDescribe(final DMListener<String> describeListener) {
        UserUtils.getUserInfo(Long.parseLong(operator), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(final DBUserInfo operatorInfo) {
                if (operatorInfo != null) {
                    UserUtils.loadUsersByNames(delete, new DMListener<List<DBUserInfo>>() {
                        @Override
                        public void onFinish(List<DBUserInfo> data) {
                            StringBuilder describe = new StringBuilder();
                            describe.append(operatorInfo.getUsername()).append(" 移除了 ");
                            for (int i = 0; i < data.size(); i++) {
                                StringBuilder username = new StringBuilder();
                                username.append(data.get(i).getUsername());
                                if (i != data.size() - 1) {
                                    username.append(",");
                                }
                                describe.append(username);
                            }
                            if (describeListener != null) {
                                describeListener.onFinish(describe.toString());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * In the both-list case, the add lookup runs first and the delete lookup starts only inside
     * its callback, so the output order is fixed. The listener fires only after both finish, and
     * never if either operator lookup comes back null. add and delete are expected to be non-null.
     */
    @Override
    public void getDescribeAsync(final DMListener<String> describeListener) {
        if (this.add.size() > 0 && this.delete.size() > 0) {
            getAddDescribe(new DMListener<String>() {
                @Override
                public void onFinish(final String data) {
                    getDelDescribe(new DMListener<String>() {
                        @Override
                        public void onFinish(String data2) {
                            if (describeListener != null) {
                                describeListener.onFinish(data + data2);
                            }
                        }
                    });
                }
            });
        } else {
            // In this branch at most one list is non-empty. With both empty, no lookup runs and
            // the listener is not called.
            if (this.add.size() > 0) {
                getAddDescribe(new DMListener<String>() {
                    @Override
                    public void onFinish(String data) {
                        if (describeListener != null) {
                            describeListener.onFinish(data);
                        }
                    }
                });
            }
            if (this.delete.size() > 0) {
                getDelDescribe(new DMListener<String>() {
                    @Override
                    public void onFinish(String data) {
                        if (describeListener != null) {
                            describeListener.onFinish(data);
                        }
                    }
                });
            }
        }
    }

    @Override
    public String toString() {
        return "DBGpOperContent{" +
                "msgId='" + msgId + '\'' +
                ", add='" + add + '\'' +
                ", delete='" + delete + '\'' +
                ", operator='" + operator + '\'' +
                '}';
    }
}
