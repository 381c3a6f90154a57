package com.xm258.workspace.card.model.bean;

import java.io.Serializable;

/**
 * A reminder rule of the card: type 1 the total visits, 2 to 4 a feature (my card, my products, the site); it reminds after num visits within timespan (1: 24 hours, 2: 7 days, 3: 15 days, 4: 30 days).
 */
public class MesRemind implements Serializable {
    private Long id;
    private int type;
    private int num;
    private int timespan;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getTimespan() {
        return timespan;
    }

    public void setTimespan(int timespan) {
        this.timespan = timespan;
    }

}
