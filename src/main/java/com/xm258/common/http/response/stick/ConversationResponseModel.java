/*
 * Data holder for a conversation list result: three counters, plus a list of Conversation entries
 * that each carry the fields of one conversation. All state is plain fields read and written
 * through getter/setter pairs, with no validation or derived values.
 */
package com.xm258.common.http.response.stick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConversationResponseModel implements Serializable {

	/**
	 * total, my_count and my_relation_count are independent counters, and nothing here ties them
	 * to the size of data.
	 */
	private int total;
	private int my_count;
	private int my_relation_count;
	/**
	 * Stays null until setData assigns it, so callers of getData must handle null.
	 */
	private ArrayList<Conversation> data;

	public int getTotal() {
		return total;
	}

	/**
	 * Accessor names drop the snake_case form of the fields, for example getMyCount and setMyCount
	 * for my_count.
	 */
	public int getMyCount() {
		return my_count;
	}

	public void setMyCount(int my_count) {
		this.my_count = my_count;
	}

	public int getMyRelationCount() {
		return my_relation_count;
	}

	public void setMyRelationCount(int my_relation_count) {
		this.my_relation_count = my_relation_count;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public ArrayList<Conversation> getData() {
		return data;
	}

	public void setData(ArrayList<Conversation> data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so each Conversation instance belongs to an enclosing
	 * ConversationResponseModel instance.
	 */
	public class Conversation {
		private int uid;
		private String title;
		private String topic_md5;
		private String group_id;
		private String content;
		private int type;
		private int status;
		private long insert_time;
		private long end_time;
		private int read_num;
		/**
		 * May be null if never set; the getter returns the stored list itself.
		 */
		private List<Integer> actor_relation;
		/**
		 * id and comment_num are Strings, while read_num and actor_num are ints, so numeric
		 * handling of those two needs parsing by the caller.
		 */
		private String id;
		private String comment_num;
		private int actor_num;
		
		public int getUid() {
			return uid;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}
		
		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * The accessor names remove underscores, for example topic_md5 through getTopicmd5 and
		 * setTopicmd5.
		 */
		public String getTopicmd5() {
			return topic_md5;
		}

		public void setTopicmd5(String topic_md5) {
			this.topic_md5 = topic_md5;
		}

		public String getGroupid() {
			return group_id;
		}

		public void setGroupid(String group_id) {
			this.group_id = group_id;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
		
		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
		
		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}
		
		public long getInserttime() {
			return insert_time;
		}

		public void setInserttime(long insert_time) {
			this.insert_time = insert_time;
		}

		public long getEndtime() {
			return end_time;
		}

		public void setEndtime(long end_time) {
			this.end_time = end_time;
		}

		public int getReadnum() {
			return read_num;
		}

		public void setReadnum(int read_num) {
			this.read_num = read_num;
		}

		public List<Integer> getActorrelation() {
			return actor_relation;
		}

		public void setActorrelation(List<Integer> actor_relation) {
			this.actor_relation = actor_relation;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCommentnum() {
			return comment_num;
		}

		public void setCommentnum(String comment_num) {
			this.comment_num = comment_num;
		}

		public int getActornum() {
			return actor_num;
		}

		public void setActornum(int actor_num) {
			this.actor_num = actor_num;
		}
	}
}
