/*
 * Pairs a salary id with a new name. The path is the HR host, then "/salary/", then the id, so the
 * name is not part of the path.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

public class SalaryRenameRequest extends BasicRequest {
    private long id;
    private String name;

    public SalaryRenameRequest(long i, String s) {
        id = i;
        name = s;
    }

    public static SalaryRenameRequest renameRequest(long i, String s) {
        return new SalaryRenameRequest(i, s);
    }

    /**
     * Prints both fields with the name in single quotes; id 3 and name May print as
     * SalaryRenameRequest{id=3, name='May'}.
     */
    @Override
    public String toString() {
        return "SalaryRenameRequest{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public String getHttpRequestPath() {
        urlBuilder.append(HrServiceHelper.getHrHost());
        urlBuilder.append("/salary/");
        urlBuilder.append(id);
        return urlBuilder.toString();
    }
}
