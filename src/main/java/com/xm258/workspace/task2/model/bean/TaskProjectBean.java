/*
 * Holds the editable fields of one task project: id, name, member ids, principal, description,
 * template and form ids and a files string. It is a serializable bean with plain getters and
 * setters. valueToMap copies a subset of these fields into a map keyed by snake_case names, and
 * toString prints every field in one line.
 */
package com.xm258.workspace.task2.model.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class TaskProjectBean implements Serializable {
    private Long id;
    private String name;
    /**
     * May be null; the setter stores the caller's list reference itself, so later changes the
     * caller makes to that list show up here and in valueToMap.
     */
    private List<Long> actor_uids;
    /**
     * principal, template_id and form_id are primitive long and read as 0 until set, while the
     * boxed id stays null until set.
     */
    private long principal;
    private String description;
    private long template_id;
    private long form_id;
    /**
     * Kept as a single string; nothing here splits or parses it.
     */
    private String files;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Long> getActor_uids() {
        return actor_uids;
    }

    public void setActor_uids(List<Long> actor_uids) {
        this.actor_uids = actor_uids;
    }

    public long getPrincipal() {
        return principal;
    }

    public void setPrincipal(long principal) {
        this.principal = principal;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(long template_id) {
        this.template_id = template_id;
    }

    public long getForm_id() {
        return form_id;
    }

    public void setForm_id(long form_id) {
        this.form_id = form_id;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    /**
     * Returns a new map with exactly five keys: name, actor_uids, principal, description and
     * files. id, template_id and form_id are not put in. principal is autoboxed to Long, and null
     * fields are stored as null values, which HashMap accepts. For example, a bean with only name
     * "A" set gives name=A, principal=0 and the other three keys mapped to null.
     */
    public HashMap<String, Object> valueToMap() {
        HashMap<String, Object> value = new HashMap<>();
        value.put("name", name);
        value.put("actor_uids", actor_uids);
        value.put("principal", principal);
        value.put("description", description);
        value.put("files", files);
        return value;
    }

    @Override
    public String toString() {
        return "TaskProjectBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", actor_uids=" + actor_uids +
                ", principal=" + principal +
                ", description='" + description + '\'' +
                ", template_id=" + template_id +
                ", form_id=" + form_id +
                ", files='" + files + '\'' +
                '}';
    }
}
