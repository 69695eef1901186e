/*
 * Describes one to-do entry by type, title, status, status colour, start time and flow id. It also
 * nests a Param object holding flow, path, step and request ids plus an address, an author and a
 * category title. Every field in both classes is a String.
 */
package com.quamevel.bean;

/**
 * A to-do item.
 */
public class ToDoBean {
    private String type;
    private String title;
    private String status;
    private String status_color;
    /**
     * start_time is kept as text; nothing here parses it.
     */
    private String start_time;
    private String flowid;
    /**
     * param is null until setParam is called, so callers of getParam must check for null before
     * reading its fields.
     */
    private Param param;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_color() {
        return status_color;
    }

    public void setStatus_color(String status_color) {
        this.status_color = status_color;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getFlowid() {
        return flowid;
    }

    public void setFlowid(String flowid) {
        this.flowid = flowid;
    }

    public Param getParam() {
        return param;
    }

    public void setParam(Param param) {
        this.param = param;
    }


    public static class Param {
        /**
         * This field shares its name with one in ServiceAcceptListItemBean, which reads it through
         * getFlowInstanceIndexId, while the getter here keeps the underscores.
         */
        private String flow_instance_index_id;
        private String flow_instance_path_id;
        /**
         * current_step_id is a String here while ServiceAcceptListItemBean keeps current_stepid as
         * an int, so values need conversion between them.
         */
        private String current_step_id;
        private String request_id;
        private String address;
        private String author;
        private String category_title;

        public String getFlow_instance_index_id() {
            return flow_instance_index_id;
        }

        public void setFlow_instance_index_id(String flow_instance_index_id) {
            this.flow_instance_index_id = flow_instance_index_id;
        }

        public String getFlow_instance_path_id() {
            return flow_instance_path_id;
        }

        public void setFlow_instance_path_id(String flow_instance_path_id) {
            this.flow_instance_path_id = flow_instance_path_id;
        }

        public String getCurrent_step_id() {
            return current_step_id;
        }

        public void setCurrent_step_id(String current_step_id) {
            this.current_step_id = current_step_id;
        }

        public String getRequest_id() {
            return request_id;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getCategory_title() {
            return category_title;
        }

        public void setCategory_title(String category_title) {
            this.category_title = category_title;
        }
    }
}
