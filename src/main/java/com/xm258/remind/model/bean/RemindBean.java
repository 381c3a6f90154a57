/*
 * Serializable data holder for one reminder, with every field public and also reachable through
 * getter and setter pairs; RemindDetailBean extends it with a rule object.
 */
package com.xm258.remind.model.bean;

import java.io.Serializable;
import java.util.List;

public class RemindBean implements Serializable {

	/**
	 * Boxed Long, so it stays null until it is set or deserialized.
	 */
	public  Long id;
	public  Long    relation_id;
	public  Integer    relation_module;
	public  String    remind_title;
	public  String    remind_content;
	public  String    remind_rule_description;
	/**
	 * Nullable Long times, unlike the primitive long start time in RemindAddRequest, so an absent
	 * value stays null instead of becoming 0.
	 */
	public Long remind_start_time;
	public Long remind_end_time;
	public String remind_time;
	public Integer remind_status;
	public Integer remind_type;
	/**
	 * Held by reference: setRemind_uids stores the caller's list without copying it.
	 */
	public List<Long> remind_uids;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getRelation_id() {
		return relation_id;
	}

	public void setRelation_id(Long relation_id) {
		this.relation_id = relation_id;
	}

	public Integer getRelation_module() {
		return relation_module;
	}

	public void setRelation_module(Integer relation_module) {
		this.relation_module = relation_module;
	}

	public String getRemind_title() {
		return remind_title;
	}

	public void setRemind_title(String remind_title) {
		this.remind_title = remind_title;
	}

	public String getRemind_content() {
		return remind_content;
	}

	public void setRemind_content(String remind_content) {
		this.remind_content = remind_content;
	}

	public String getRemind_rule_description() {
		return remind_rule_description;
	}

	public void setRemind_rule_description(String remind_rule_description) {
		this.remind_rule_description = remind_rule_description;
	}

	public Long getRemind_start_time() {
		return remind_start_time;
	}

	public void setRemind_start_time(Long remind_start_time) {
		this.remind_start_time = remind_start_time;
	}

	public Long getRemind_end_time() {
		return remind_end_time;
	}

	public void setRemind_end_time(Long remind_end_time) {
		this.remind_end_time = remind_end_time;
	}

	public String getRemind_time() {
		return remind_time;
	}

	public void setRemind_time(String remind_time) {
		this.remind_time = remind_time;
	}

	public Integer getRemind_type() {
		return remind_type;
	}

	/**
	 * Takes a primitive int and autoboxes it into the Integer field. A caller passing a null
	 * Integer therefore gets a NullPointerException at the call site, while the getter can still
	 * return null for a field that was never set.
	 */
	public void setRemind_type(int type) {
		this.remind_type = type;
	}

	public Integer getRemind_status() {
		return remind_status;
	}

	/**
	 * Same primitive-to-Integer boxing as setRemind_type.
	 */
	public void setRemind_status(int status) {
		this.remind_status = status;
	}

	public List<Long> getRemind_uids() {
		return remind_uids;
	}

	public void setRemind_uids(List<Long> remind_uids) {
		this.remind_uids = remind_uids;
	}
}
