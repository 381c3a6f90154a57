package com.xm258.webviewplugin.model.nati;

/**
 * A page's request to pick a date (mode: 0 day, 1 week, 2 month, ...) or a range (isRange 1), with what is chosen now (ms).
 */
public class PickDateModel {

    private int isRange;
    private int mode;
    private Selected selected;

    public int getIsRange() {
        return isRange;
    }

    public void setIsRange(int isRange) {
        this.isRange = isRange;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public Selected getSelected() {
        return selected;
    }

    public void setSelected(Selected selected) {
        this.selected = selected;
    }

    /**
     * The date chosen now, or the range's begin and end.
     */
    public static class Selected {

        private long date;
        private long begin;
        private long end;

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public long getBegin() {
            return begin;
        }

        public void setBegin(long begin) {
            this.begin = begin;
        }

        public long getEnd() {
            return end;
        }

        public void setEnd(long end) {
            this.end = end;
        }

    }

}
