package com.xm258.collect.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A collection of chat messages as the server keeps it: the collected resource, its source
 * (1 = chat) and the content, a ContentBean as JSON.
 */
public class CollectIMBean implements Serializable {

    private String resource_id;
    private int source;
    private String content;

    public String getResource_id() {
        return resource_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The collected chat (chat_type 1 a group, 0 a person) and its messages.
     */
    public static class ContentBean implements Serializable {

        private int chat_type;
        private String chat_id;
        private List<MessagesBean> messages;

        public int getChat_type() {
            return chat_type;
        }

        public void setChat_type(int chat_type) {
            this.chat_type = chat_type;
        }

        public String getChat_id() {
            return chat_id;
        }

        public void setChat_id(String chat_id) {
            this.chat_id = chat_id;
        }

        public List<MessagesBean> getMessages() {
            return messages;
        }

        public void setMessages(List<MessagesBean> messages) {
            this.messages = messages;
        }

        /**
         * One collected message: its id, time, sender, type (1 text, 2 file, 3 picture, 4 picture
         * and text, 5 audio, 6 location, 7 web link) and its content as JSON.
         */
        public static class MessagesBean implements Serializable {

            private String message_id;
            private Long message_time;
            private String from;
            private int message_type;
            private String content;

            public String getMessage_id() {
                return message_id;
            }

            public void setMessage_id(String message_id) {
                this.message_id = message_id;
            }

            public Long getMessage_time() {
                return message_time;
            }

            public void setMessage_time(Long message_time) {
                this.message_time = message_time;
            }

            public String getFrom() {
                return from;
            }

            public void setFrom(String from) {
                this.from = from;
            }

            public int getMessage_type() {
                return message_type;
            }

            public void setMessage_type(int message_type) {
                this.message_type = message_type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

        }

    }

}
