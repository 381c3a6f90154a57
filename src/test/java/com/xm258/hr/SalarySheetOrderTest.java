package com.xm258.hr;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.hr.model.bean.ManagerSalary;
import com.xm258.hr.utils.ManagerSalarySortComparator;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * How SalarySheetActivity orders the salary sheets of the server's answer: unsent ones newest
 * created first, sent ones newest sent first.
 */
public class SalarySheetOrderTest {

    @Test
    public void unsentSheetsByCreationAndSentSheetsBySending() {
        List<ManagerSalary> answer = new Gson().fromJson("["
                + "{\"id\":1,\"name\":\"一月\",\"status\":1,\"insert_time\":100,\"send_time\":500},"
                + "{\"id\":2,\"name\":\"二月\",\"status\":1,\"insert_time\":200,\"send_time\":400},"
                + "{\"id\":3,\"name\":\"三月\",\"status\":0,\"insert_time\":300},"
                + "{\"id\":4,\"name\":\"四月\",\"status\":0,\"insert_time\":400}]",
                new TypeToken<List<ManagerSalary>>() {
                }.getType());
        List<ManagerSalary> unsent = new ArrayList<>();
        List<ManagerSalary> sent = new ArrayList<>();
        for (ManagerSalary salary : answer) {
            (salary.isSend() ? sent : unsent).add(salary);
        }
        Collections.sort(unsent, new ManagerSalarySortComparator(1));
        Collections.sort(sent, new ManagerSalarySortComparator(2));
        assertEquals("四月", unsent.get(0).getName());
        assertEquals("三月", unsent.get(1).getName());
        assertEquals("一月", sent.get(0).getName());
        assertEquals("二月", sent.get(1).getName());
    }
}
