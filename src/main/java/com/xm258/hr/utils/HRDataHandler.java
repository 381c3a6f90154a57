/*
 * Builds option lists for HR list dialogs and one radio field. Each dialog builder first chooses
 * which enum constants apply, from a status value and from permission checks through
 * HrUtils.hasPermissionForId. It then turns each constant, in the order added, into a
 * ListDialogModel carrying the constant's code, name and color resource. The four nested enums
 * hold those three values, and their getValueOfCode lookups turn a code back into a constant.
 */
package com.xm258.hr.utils;

import com.xm258.R;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.form.model.FormRadioFieldModel;

import java.util.ArrayList;
import java.util.List;

public class HRDataHandler {

    /**
     * Permission ids gate single entries: 7284 for Edit in both branches, 7286 for Offline, 7285
     * for Online and 7287 for Delete.
     */
    public static List<ListDialogModel> getPositionOptions(int status) {
        List<ListDialogModel> list = new ArrayList<>();
        List<PositionOption> m = new ArrayList<>();
        // Status 1 always offers Share and Cancel. Any other status, including 0 or a negative,
        // takes the else branch, where only Cancel is always present. For example, status 1 with
        // only permission 7286 gives Share, Offline and Cancel, codes 1, 2 and 5.
        if (status == 1) {
            if(HrUtils.hasPermissionForId(Long.valueOf(7284L))) {
                m.add(PositionOption.PositionEdit);
            }
            m.add(PositionOption.PositionShare);

            if(HrUtils.hasPermissionForId(Long.valueOf(7286L))) {
                m.add(PositionOption.PositionOffline);
            }
            m.add(PositionOption.PositionCancel);
        } else {
            if(HrUtils.hasPermissionForId(Long.valueOf(7284L))) {
                m.add(PositionOption.PositionEdit);
            }
            if(HrUtils.hasPermissionForId(Long.valueOf(7285L))) {
                m.add(PositionOption.PositionOnline);
            }
            if(HrUtils.hasPermissionForId(Long.valueOf(7287L))) {
                m.add(PositionOption.PositionDelete);
            }
            m.add(PositionOption.PositionCancel);
        }

        // Cancel is added last in both branches, so the entry built with true as its last argument
        // always ends the list. All other arguments, 15 and false, are the same for every entry.
        for (int i = 0; i < m.size(); i++) {
            PositionOption positionOption = m.get(i);
            if (positionOption.equals(PositionOption.PositionCancel)) {
                list.add(new ListDialogModel(positionOption.getCode(), positionOption.getName(), positionOption.getColor(), 15, false, true));
            } else {
                list.add(new ListDialogModel(positionOption.getCode(), positionOption.getName(), positionOption.getColor(), 15, false, false));
            }
        }

        return list;

    }

    /**
     * Each higher status drops the earliest remaining step. Status 1 offers codes 0 to 4, status 2
     * offers codes 1 to 4, and status 3 offers codes 2 to 4.
     */
    public static List<ListDialogModel> getProcessStatusOptions(int status) {
        List<ListDialogModel> list = new ArrayList<>();
        List<ProcessStatus> m = new ArrayList<>();
        // There is no default case, so any status other than 1, 2 or 3 adds nothing, and the
        // method returns an empty list without even a Cancel entry.
        switch (status) {
            case 1:
                m.add(ProcessStatus.ProcessStay);
                m.add(ProcessStatus.ProcessInterview);
                m.add(ProcessStatus.ProcessEmploy);
                m.add(ProcessStatus.ProcessEntry);
                m.add(ProcessStatus.ProcessCancel);
                break;
            case 2:
                m.add(ProcessStatus.ProcessInterview);
                m.add(ProcessStatus.ProcessEmploy);
                m.add(ProcessStatus.ProcessEntry);
                m.add(ProcessStatus.ProcessCancel);
                break;
            case 3:
                m.add(ProcessStatus.ProcessEmploy);
                m.add(ProcessStatus.ProcessEntry);
                m.add(ProcessStatus.ProcessCancel);
                break;
        }
        for (int i = 0; i < m.size(); i++) {
            ProcessStatus processStatus = m.get(i);
            if (processStatus.equals(ProcessStatus.ProcessCancel)) {
                list.add(new ListDialogModel(processStatus.getCode(), processStatus.getName(), processStatus.getColor(), 15, false, true));
            } else {
                list.add(new ListDialogModel(processStatus.getCode(), processStatus.getName(), processStatus.getColor(), 15, false, false));
            }
        }

        return list;

    }

    /**
     * Without permission 7288 the result is AddNormal and AddCancel only, codes 0 and 2. With it,
     * all three constants appear.
     */
    public static List<ListDialogModel> getCandidateListOptions() {
        List<ListDialogModel> list = new ArrayList<>();

        // Walks the constants in declaration order through getValueOfPosition. Because i stays
        // below values().length, that lookup never returns null here.
        for (int i = 0; i < CandidateListOption.values().length; i++) {
            CandidateListOption candidateListOption = CandidateListOption.getValueOfPosition(i);
            if(candidateListOption.equals(CandidateListOption.AddFromResume)) {
                if(!HrUtils.hasPermissionForId(Long.valueOf(7288L))) {
                    continue;
                }
            }
            if (candidateListOption.equals(CandidateListOption.AddCancel)) {
                list.add(new ListDialogModel(candidateListOption.getCode(), candidateListOption.getName(), candidateListOption.getColor(), 15, false, true));
            } else {
                list.add(new ListDialogModel(candidateListOption.getCode(), candidateListOption.getName(), candidateListOption.getColor(), 15, false, false));
            }
        }
        return list;
    }

    /**
     * LookResume and TransToColleague are always offered, EditResume needs permission 7291 and
     * DeleteResume needs 7292, and ResumeCancel always comes last. Without either permission the
     * list has three entries, codes 0, 1 and 4.
     */
    public static List<ListDialogModel> getResumeOptions() {
        List<ListDialogModel> list = new ArrayList<>();
        List<ResumeOption> m = new ArrayList<>();
        m.add(ResumeOption.LookResume);
        m.add(ResumeOption.TransToColleague);
        if(HrUtils.hasPermissionForId(Long.valueOf(7291L))) {
            m.add(ResumeOption.EditResume);
        }
        if(HrUtils.hasPermissionForId(Long.valueOf(7292L))) {
            m.add(ResumeOption.DeleteResume);
        }
        m.add(ResumeOption.ResumeCancel);

        for (int i = 0; i < m.size(); i++) {
            ResumeOption resumeOption = m.get(i);
            if (resumeOption.equals(ResumeOption.ResumeCancel)) {
                list.add(new ListDialogModel(resumeOption.getCode(), resumeOption.getName(), resumeOption.getColor(), 15, false, true));
            } else {
                list.add(new ListDialogModel(resumeOption.getCode(), resumeOption.getName(), resumeOption.getColor(), 15, false, false));
            }
        }

        return list;

    }

    /**
     * Returns a new list of five radio choices keyed "1" through "5", in that order. The keys are
     * strings, not ints.
     */
    public static List<FormRadioFieldModel> getResumeStatusOptions() {
        List<FormRadioFieldModel> list = new ArrayList<>();
        list.add(new FormRadioFieldModel("1","新申请"));
        list.add(new FormRadioFieldModel("2","待沟通"));
        list.add(new FormRadioFieldModel("3","面试"));
        list.add(new FormRadioFieldModel("4","录用"));
        list.add(new FormRadioFieldModel("5","已入职"));
        return list;
    }

    /**
     * Codes equal the ordinals, 0 to 5, so getValueOfPosition and getValueOfCode return the same
     * constant for the same number. PositionDelete is the only constant with R.color.red.
     */
    public enum PositionOption {
        PositionEdit("编辑", 0, R.color.black),
        PositionShare("分享", 1, R.color.black),
        PositionOffline("下线", 2, R.color.black),
        PositionOnline("上线", 3, R.color.black),
        PositionDelete("删除", 4, R.color.red),
        PositionCancel("取消", 5, R.color.black);


        private String name;
        private int code;
        private int color;

        PositionOption(String name, int code, int color) {
            this.name = name;
            this.code = code;
            this.color = color;
        }

        /**
         * Returns null instead of throwing for an index outside 0 to 5, such as -1 or 6.
         */
        public static PositionOption getValueOfPosition(int index) {
            return index >= 0 && index < values().length ? values()[index] : null;
        }

        /**
         * Scans in declaration order and returns the first constant whose code matches, or null
         * for an unknown code such as 9, so callers must check for null.
         */
        public static PositionOption getValueOfCode(int index) {
            for (int i = 0; i < values().length; i++) {
                if (values()[i].code == index) {
                    return values()[i];
                }
            }
            return null;
        }

        public String getName() {
            return name;
        }

        public int getCode() {
            return code;
        }

        public int getColor() {
            return color;
        }
    }

    /**
     * Codes 0 to 4 follow declaration order, and every constant uses R.color.black.
     * getProcessStatusOptions uses the codes from ProcessStay onward, depending on the status.
     */
    public enum ProcessStatus {
        ProcessStay("转到待沟通", 0, R.color.black),
        ProcessInterview("转到面试", 1, R.color.black),
        ProcessEmploy("转到录用", 2, R.color.black),
        ProcessEntry("转到已入职", 3, R.color.black),
        ProcessCancel("取消", 4, R.color.black);


        private String name;
        private int code;
        private int color;

        ProcessStatus(String name, int code, int color) {
            this.name = name;
            this.code = code;
            this.color = color;
        }

        /**
         * Returns null for an index outside 0 to 4.
         */
        public static ProcessStatus getValueOfPosition(int index) {
            return index >= 0 && index < values().length ? values()[index] : null;
        }

        /**
         * Linear scan on the code field, returning null when no code matches.
         */
        public static ProcessStatus getValueOfCode(int index) {
            for (int i = 0; i < values().length; i++) {
                if (values()[i].code == index) {
                    return values()[i];
                }
            }
            return null;
        }

        public String getName() {
            return name;
        }

        public int getCode() {
            return code;
        }

        public int getColor() {
            return color;
        }
    }

    /**
     * Codes 0 to 2 match the ordinals. getCandidateListOptions depends on this declaration order
     * because it indexes through getValueOfPosition.
     */
    public enum CandidateListOption {
        AddNormal("新建候选人", 0, R.color.black),
        AddFromResume("从简历库导入", 1, R.color.black),
        AddCancel("取消", 2, R.color.black);

        private String name;
        private int code;
        private int color;

        CandidateListOption(String name, int code, int color) {
            this.name = name;
            this.code = code;
            this.color = color;
        }

        /**
         * Returns null outside 0 to 2; getValueOfCode below returns null for a code that no
         * constant has.
         */
        public static CandidateListOption getValueOfPosition(int index) {
            return index >= 0 && index < values().length ? values()[index] : null;
        }

        public static CandidateListOption getValueOfCode(int index) {
            for (int i = 0; i < values().length; i++) {
                if (values()[i].code == index) {
                    return values()[i];
                }
            }
            return null;
        }

        public String getName() {
            return name;
        }

        public int getCode() {
            return code;
        }

        public int getColor() {
            return color;
        }
    }

    /**
     * Codes 0 to 4 match the ordinals, and DeleteResume is the only constant with R.color.red.
     */
    public enum ResumeOption {
        LookResume("查看简历", 0, R.color.black),
        TransToColleague("转发给同事", 1, R.color.black),
        EditResume("编辑", 2, R.color.black),
        DeleteResume("删除", 3, R.color.red),
        ResumeCancel("取消", 4, R.color.black);

        private String name;
        private int code;
        private int color;

        ResumeOption(String name, int code, int color) {
            this.name = name;
            this.code = code;
            this.color = color;
        }

        /**
         * Returns null for an index outside 0 to 4; the code lookup below also returns null when
         * nothing matches.
         */
        public static ResumeOption getValueOfPosition(int index) {
            return index >= 0 && index < values().length ? values()[index] : null;
        }

        public static ResumeOption getValueOfCode(int index) {
            for (int i = 0; i < values().length; i++) {
                if (values()[i].code == index) {
                    return values()[i];
                }
            }
            return null;
        }

        public String getName() {
            return name;
        }

        public int getCode() {
            return code;
        }

        public int getColor() {
            return color;
        }
    }
}
