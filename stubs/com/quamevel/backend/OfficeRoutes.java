// Part of the stand-in for the app's server (see Backend.java): the exam, workflow and personal office paths (v1/eval, workflow, oa, attendance),
// registered from Backend's route table.
// State keys: exams, flow_templates, flows, disk, signs; shared: todos, mails, contacts (ShellMessageRoutes keeps the same contacts).
package com.quamevel.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamevel.support.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.quamevel.backend.Backend.fail;
import static com.quamevel.backend.Backend.ok;
import static com.quamevel.backend.Backend.state;

final class OfficeRoutes {

    /** The key ExammingActivity and EvalutingModel encode the answers with. */
    private static final String ANSWER_KEY = "YOUR_AES_KEY";

    private OfficeRoutes() {
    }

    static void register() {
        Backend.route("v1/eval/eval_list", true, OfficeRoutes::evalList);
        Backend.route("v1/eval/assess_me", true, OfficeRoutes::assessMe);
        Backend.route("v1/eval/exam_detail", true, c -> evalDetail(c, false));
        Backend.route("v1/eval/assess_detail", true, c -> evalDetail(c, true));
        Backend.route("v1/eval/exam_commit", true, OfficeRoutes::evalCommit);
        Backend.route("v1/eval/assess_commit", true, OfficeRoutes::evalCommit);
        Backend.route("v1/eval/assessed_detail", true, OfficeRoutes::assessedDetail);
        Backend.route("v1/eval/my_assessed_discuss", true, OfficeRoutes::assessedDiscuss);

        Backend.route("v1/workflow/flow_list", true, OfficeRoutes::flowList);
        Backend.route("v1/workflow/favor_set", true, OfficeRoutes::favorSet);
        Backend.route("v1/workflow/my_apply", true, c -> flowLists(c, "apply"));
        Backend.route("v1/workflow/wait_approve", true, c -> flowLists(c, "wait"));
        Backend.route("v1/workflow/my_approved", true, c -> flowLists(c, "approved"));
        Backend.route("v1/workflow/flow_retract", true, OfficeRoutes::flowRetract);
        Backend.route("v1/workflow/flow_del", true, OfficeRoutes::flowDel);
        Backend.route("v2/workflow/flow_draft", true, c -> flowDetail(c, true));
        Backend.route("v2/workflow/flow_view", true, c -> flowDetail(c, false));
        Backend.route("v2/workflow/flow_next", true, OfficeRoutes::flowNext);
        Backend.route("v2/workflow/flow_next_deal", true, OfficeRoutes::flowNext);
        Backend.route("v2/workflow/send_flow", true, c -> sendFlow(c, "run"));
        Backend.route("v2/workflow/send_flow_deal", true, c -> sendFlow(c, "run"));
        Backend.route("v2/workflow/draft_save", true, c -> sendFlow(c, "draft"));
        Backend.route("v1/workflow/flow_back", true, OfficeRoutes::flowBack);
        Backend.route("v1/workflow/save_transpond", true, OfficeRoutes::saveTranspond);
        Backend.route("v1/workflow/save_proxy", true, OfficeRoutes::saveProxy);
        Backend.route("v1/workflow/save_transpond_opinion", true, OfficeRoutes::saveOpinion);
        Backend.route("v1/workflow/get_transpond_opinion", true, OfficeRoutes::getOpinions);
        Backend.route("v1/workflow/flow_schedule", true, OfficeRoutes::flowSchedule);
        Backend.route("v1/workflow/relevance_flow", true, OfficeRoutes::relevanceFlow);

        Backend.route("v1/oa/mail_list", true, OfficeRoutes::mailList);
        Backend.route("v1/oa/mail_info", true, OfficeRoutes::mailInfo);
        Backend.route("v1/oa/mail_operate", true, OfficeRoutes::mailOperate);
        Backend.route("v1/oa/mail_send", true, OfficeRoutes::mailSend);
        Backend.route("v1/oa/mail_mark", true, OfficeRoutes::mailMark);
        Backend.route("v1/oa/mail_delete", true, OfficeRoutes::mailDelete);
        Backend.route("v1/oa/mail_recover", true, OfficeRoutes::mailRecover);
        Backend.route("v1/user/get_contacts", true, OfficeRoutes::contacts);
        Backend.route("v1/user/user_detail", true, OfficeRoutes::userDetail);
        Backend.route("v1/oa/user_disk", true, OfficeRoutes::userDisk);
        Backend.route("v1/attendance/sign_main", true, OfficeRoutes::signMain);
        Backend.route("v1/attendance/sign_in", true, OfficeRoutes::signIn);
        Backend.route("v1/attendance/sign_record", true, OfficeRoutes::signRecord);
    }

    // ---- shared ----

    private static int uid(Backend.Call call) {
        return call.user.getIntValue("user_id");
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    /** The rows from location, at most count of them (20 when count is not sent). */
    private static JSONArray page(List<Object> rows, Backend.Call call) {
        return Backend.page(call, rows, 20);
    }

    private static JSONObject find(String key, String idKey, String id) {
        return Backend.find(state.getJSONArray(key), idKey, id);
    }

    private static String name(int uid) {
        for (Object user : state.getJSONArray("users")) {
            if (((JSONObject) user).getIntValue("user_id") == uid) {
                return ((JSONObject) user).getString("real_name");
            }
        }
        return "";
    }

    private static JSONArray ids(String list) {
        JSONArray ids = new JSONArray();
        for (String id : list.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(Backend.number(id, -1));
            }
        }
        return ids;
    }

    // ---- exams and evaluations (type 1 exam, 2 peer evaluation; status 1 open, 2 closed) ----

    private static int evalStatus(JSONObject exam, int uid) {
        return Backend.has(exam, "done_uids", uid) ? 2 : exam.getIntValue("status");
    }

    private static JSONObject evalRow(JSONObject exam, int uid) {
        JSONObject row = new JSONObject(true);
        for (String key : new String[]{"id", "title", "end_time", "type"}) {
            row.put(key, exam.get(key));
        }
        row.put("status", evalStatus(exam, uid));
        return row;
    }

    private static Backend.Reply evalList(Backend.Call call) {
        List<Object> rows = new ArrayList<>();
        for (Object exam : state.getJSONArray("exams")) {
            if (Backend.has((JSONObject) exam, "uids", uid(call))) {
                rows.add(evalRow((JSONObject) exam, uid(call)));
            }
        }
        return ok("", page(rows, call));
    }

    /** The evaluations in which the user is one of the persons rated. */
    private static Backend.Reply assessMe(Backend.Call call) {
        List<Object> rows = new ArrayList<>();
        for (Object exam : state.getJSONArray("exams")) {
            if (Backend.has((JSONObject) exam, "persons", uid(call))) {
                rows.add(evalRow((JSONObject) exam, uid(call)));
            }
        }
        return ok("", page(rows, call));
    }

    private static JSONObject exam(Backend.Call call, boolean assess) {
        JSONObject exam = find("exams", "id", call.param("id"));
        return exam == null || exam.getIntValue("type") != (assess ? 2 : 1) ? null : exam;
    }

    /** The questions with the options the user picked marked is_selected "1"; an evaluation's per person. */
    private static Backend.Reply evalDetail(Backend.Call call, boolean assess) {
        JSONObject exam = exam(call, assess);
        if (exam == null || !Backend.has(exam, "uids", uid(call))) {
            return fail(1, "考评不存在");
        }
        JSONObject answers = exam.getJSONObject("answers").getJSONObject(uid(call) + "");
        JSONObject data = new JSONObject(true);
        data.put("row_id", exam.getIntValue("id"));
        for (String key : new String[]{"title", "invalid_time", "content", "limit_time", "all_finish", "repeat_limit"}) {
            data.put(key, exam.get(key));
        }
        data.put("status", evalStatus(exam, uid(call)));
        JSONArray questions = new JSONArray();
        for (Object item : exam.getJSONArray("question")) {
            JSONObject question = JSON.parseObject(((JSONObject) item).toJSONString());
            Object answer = answers == null ? null : answers.get(question.getString("question_id"));
            if (assess) {
                JSONArray persons = new JSONArray();
                for (Object person : exam.getJSONArray("persons")) {
                    if ((Integer) person == uid(call)) {
                        continue;
                    }
                    Object given = answer instanceof JSONObject ? ((JSONObject) answer).get(person + "") : null;
                    JSONObject row = new JSONObject(true);
                    row.put("list_id", person + "");
                    row.put("name", name((Integer) person));
                    row.put("post", staff((Integer) person).getString("post_name"));
                    row.put("img", "");
                    row.put("discuss", given instanceof String ? given : "");
                    row.put("option", selected(question.getJSONArray("option"), given));
                    persons.add(row);
                }
                question.remove("option");
                question.put("person", persons);
            } else {
                question.put("option", selected(question.getJSONArray("option"), answer));
            }
            questions.add(question);
        }
        data.put("question", questions);
        return ok("", data);
    }

    private static JSONArray selected(JSONArray options, Object answer) {
        JSONArray copy = new JSONArray();
        for (Object item : options == null ? new JSONArray() : options) {
            JSONObject option = JSON.parseObject(((JSONObject) item).toJSONString());
            boolean picked = answer instanceof JSONArray && ((JSONArray) answer).contains(option.getIntValue("answer_id"));
            option.put("is_selected", picked ? "1" : "0");
            copy.add(option);
        }
        return copy;
    }

    /** data is AES({"qid":[answer ids]}) for an exam, AES({"qid":{"uid":[answer ids] or "text"}}) for an evaluation. */
    private static Backend.Reply evalCommit(Backend.Call call) {
        JSONObject exam = find("exams", "id", call.param("id"));
        if (exam == null || !Backend.has(exam, "uids", uid(call))) {
            return fail(1, "考评不存在");
        }
        if (evalStatus(exam, uid(call)) != 1) {
            return fail(1, "考评已结束或已提交");
        }
        JSONObject answers;
        try {
            answers = JSON.parseObject(Utility.AES_Decode(call.param("data"), ANSWER_KEY));
        } catch (Exception e) {
            answers = null;
        }
        if (answers == null) {
            return fail(1, "答案无法识别");
        }
        exam.getJSONObject("answers").put(uid(call) + "", answers);
        exam.getJSONArray("done_uids").add(uid(call));
        return ok("提交成功", "提交成功");
    }

    /** Per question the count of each option chosen about the user, or the number of comments. */
    private static Backend.Reply assessedDetail(Backend.Call call) {
        JSONObject exam = exam(call, true);
        if (exam == null || !Backend.has(exam, "persons", uid(call))) {
            return fail(1, "评价不存在");
        }
        JSONObject data = new JSONObject(true);
        for (String key : new String[]{"id", "title", "invalid_time", "content"}) {
            data.put(key, exam.get(key));
        }
        JSONArray questions = new JSONArray();
        for (Object item : exam.getJSONArray("question")) {
            JSONObject question = JSON.parseObject(((JSONObject) item).toJSONString());
            List<Object> given = given(exam, question.getString("question_id"), uid(call));
            JSONArray options = new JSONArray();
            for (Object o : question.getJSONArray("option") == null ? new JSONArray() : question.getJSONArray("option")) {
                JSONObject option = new JSONObject(true);
                option.put("name", ((JSONObject) o).getString("name"));
                int count = 0;
                for (Object answer : given) {
                    count += answer instanceof JSONArray && ((JSONArray) answer).contains(((JSONObject) o).getIntValue("answer_id")) ? 1 : 0;
                }
                option.put("count", count);
                options.add(option);
            }
            question.put("option", options);
            question.put("discuss_count", texts(given).size());
            questions.add(question);
        }
        data.put("question", questions);
        return ok("", data);
    }

    private static List<Object> given(JSONObject exam, String questionId, int about) {
        List<Object> given = new ArrayList<>();
        for (Object answers : exam.getJSONObject("answers").values()) {
            JSONObject perPerson = ((JSONObject) answers).getJSONObject(questionId);
            if (perPerson != null && perPerson.get(about + "") != null) {
                given.add(perPerson.get(about + ""));
            }
        }
        return given;
    }

    private static List<Object> texts(List<Object> given) {
        List<Object> texts = new ArrayList<>();
        for (Object answer : given) {
            if (answer instanceof String && !((String) answer).isEmpty() && !"null".equals(answer)) {
                texts.add(answer);
            }
        }
        return texts;
    }

    private static Backend.Reply assessedDiscuss(Backend.Call call) {
        JSONObject exam = exam(call, true);
        JSONObject question = null;
        for (Object item : exam == null ? new JSONArray() : exam.getJSONArray("question")) {
            if (((JSONObject) item).getString("question_id").equals(call.param("row_id"))) {
                question = (JSONObject) item;
            }
        }
        if (question == null || !Backend.has(exam, "persons", uid(call))) {
            return fail(1, "评价不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("name", question.getString("name"));
        data.put("discuss", page(texts(given(exam, call.param("row_id"), uid(call))), call));
        return ok("", data);
    }

    // ---- workflow: templates (flow_templates) and their instances (flows) ----

    private static JSONObject template(String flowPathIndexId) {
        JSONObject template = find("flow_templates", "flow_path_index_id", flowPathIndexId);
        return template != null ? template : find("service_flow_templates", "flow_path_index_id", flowPathIndexId);
    }

    private static JSONObject flow(String id) {
        JSONObject flow = id.isEmpty() ? null : find("flows", "flow_instance_index_id", id);
        return flow != null || id.isEmpty() ? flow : find("service_approvals", "flow_instance_index_id", id);
    }

    private static JSONObject step(JSONObject template, int stepId) {
        for (Object step : template.getJSONArray("steps")) {
            if (((JSONObject) step).getIntValue("step_id") == stepId) {
                return (JSONObject) step;
            }
        }
        return null;
    }

    private static Backend.Reply flowList(Backend.Call call) {
        JSONArray list = new JSONArray();
        for (Object item : state.getJSONArray("flow_templates")) {
            JSONObject template = (JSONObject) item;
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"flow_type", "flow_name", "tpl_define_id", "flow_path_index_id"}) {
                row.put(key, template.get(key));
            }
            row.put("is_favor", Backend.has(template, "favor_uids", uid(call)) ? 1 : 0);
            row.put("flow_instance_index_id", "");
            row.put("current_stepid", 1);
            list.add(row);
        }
        list.sort((a, b) -> ((JSONObject) b).getIntValue("is_favor") - ((JSONObject) a).getIntValue("is_favor"));
        return ok("", list);
    }

    private static Backend.Reply favorSet(Backend.Call call) {
        JSONObject template = template(call.param("flow_path_index_id"));
        if (template == null) {
            return fail(1, "流程不存在");
        }
        JSONArray favors = template.getJSONArray("favor_uids");
        if (!favors.remove((Object) uid(call))) {
            favors.add(uid(call));
        }
        return flowList(call);
    }

    /** apply: the user's own flows; wait: those the user handles now or was forwarded; approved: those the user has dealt. */
    private static Backend.Reply flowLists(Backend.Call call, String which) {
        List<Object> rows = new ArrayList<>();
        int uid = uid(call);
        JSONArray flows = state.getJSONArray("flows");
        for (int i = flows.size() - 1; i >= 0; i--) {
            JSONObject flow = flows.getJSONObject(i);
            boolean in = "apply".equals(which) ? flow.getIntValue("author_uid") == uid
                    : "wait".equals(which) ? Backend.has(flow, "handler_uids", uid) || openTranspond(flow, uid) != null
                    : dealt(flow, uid) != null;
            if (!in || !flow.getString("flow_name").contains(call.param("k"))) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"flow_instance_index_id", "flow_instance_path_id", "tpl_define_id", "flow_path_index_id", "current_stepid", "flow_name", "start_time", "status_color"}) {
                row.put(key, flow.get(key));
            }
            row.put("flow_status", flow.getString("status"));
            row.put("author", name(flow.getIntValue("author_uid")));
            JSONArray handlers = flow.getJSONArray("handler_uids");
            row.put("current_deal", handlers.isEmpty() ? "" : name(handlers.getIntValue(0)));
            JSONArray action = new JSONArray();
            String run = flow.getString("state");
            if ("apply".equals(which)) {
                action.add("draft".equals(run) || "retracted".equals(run) ? "edit" : "view");
                action.add("schedule");
                action.add("draft".equals(run) || "retracted".equals(run) ? "del" : "run".equals(run) ? "retract" : "");
            } else if ("approved".equals(which)) {
                row.put("deal_time", dealt(flow, uid).getString("time"));
                action.add("schedule");
                if ("run".equals(run) && last(flow).getIntValue("uid") == uid) {
                    action.add("retract");
                }
            } else {
                action.add("schedule");
            }
            row.put("action", action);
            rows.add(row);
        }
        return ok("", page(rows, call));
    }

    private static JSONObject dealt(JSONObject flow, int uid) {
        JSONObject found = null;
        for (Object entry : flow.getJSONArray("schedule")) {
            if (((JSONObject) entry).getIntValue("uid") == uid && ((JSONObject) entry).getIntValue("step_id") > 1) {
                found = (JSONObject) entry;
            }
        }
        return found;
    }

    private static JSONObject last(JSONObject flow) {
        JSONArray schedule = flow.getJSONArray("schedule");
        return schedule.isEmpty() ? new JSONObject() : schedule.getJSONObject(schedule.size() - 1);
    }

    private static JSONObject openTranspond(JSONObject flow, int uid) {
        for (Object item : flow.getJSONArray("transponds")) {
            JSONObject transpond = (JSONObject) item;
            if (transpond.getIntValue("to_uid") == uid && transpond.getString("end_time").isEmpty()) {
                return transpond;
            }
        }
        return null;
    }

    private static void log(JSONObject flow, int uid, int stepId, String stepName, String status, String color) {
        JSONObject entry = new JSONObject(true);
        entry.put("uid", uid);
        entry.put("step_id", stepId);
        entry.put("step_name", stepName);
        entry.put("time", now() + "");
        entry.put("status", status);
        entry.put("status_color", color);
        flow.getJSONArray("schedule").add(entry);
    }

    /** The main screen's to-dos (the shared todos key) follow the flow's handlers. */
    private static void setHandlers(JSONObject flow, JSONArray handlers) {
        flow.put("handler_uids", handlers);
        String type = state.getJSONArray("flows").contains(flow) ? "WF2" : "CS2";
        JSONArray todos = state.getJSONArray("todos");
        for (int i = todos.size() - 1; i >= 0; i--) {
            JSONObject param = todos.getJSONObject(i).getJSONObject("param");
            if (type.equals(todos.getJSONObject(i).getString("type")) && param.getString("flow_instance_index_id").equals(flow.getString("flow_instance_index_id"))) {
                todos.remove(i);
            }
        }
        for (Object handler : handlers) {
            JSONObject todo = new JSONObject(true);
            todo.put("uid", handler);
            todo.put("type", type);
            todo.put("title", flow.getString("flow_name"));
            todo.put("status", flow.getString("status"));
            todo.put("status_color", flow.getString("status_color"));
            todo.put("start_time", flow.getString("start_time"));
            todo.put("flowid", "");
            JSONObject param = new JSONObject(true);
            param.put("flow_instance_index_id", flow.getString("flow_instance_index_id"));
            param.put("flow_instance_path_id", flow.getString("flow_instance_path_id"));
            param.put("current_step_id", flow.getString("current_stepid"));
            param.put("request_id", "");
            param.put("address", "");
            param.put("author", name(flow.getIntValue("author_uid")));
            param.put("category_title", template(flow.getString("flow_path_index_id")).getString("flow_type"));
            todo.put("param", param);
            todos.add(todo);
        }
        CustomerHouseRoutes.follow(flow);
    }

    /** On each start: the seed's flows wait for their handlers as a send leaves them, each with its WF2 to-do. */
    static void followFlows() {
        for (Object flow : state.getJSONArray("flows")) {
            setHandlers((JSONObject) flow, ((JSONObject) flow).getJSONArray("handler_uids"));
        }
    }

    private static void setStatus(JSONObject flow, String run, String status, String color) {
        flow.put("state", run);
        flow.put("status", status);
        flow.put("status_color", color);
    }

    /** The form: the template's HTML with the flow's values; for a handler the steps to send it back to. */
    static Backend.Reply flowDetail(Backend.Call call, boolean draft) {
        JSONObject flow = flow(call.param("flow_instance_index_id"));
        JSONObject template = template(flow != null ? flow.getString("flow_path_index_id") : call.param("flow_path_index_id"));
        int uid = uid(call);
        if (template == null || flow == null && !draft) {
            return fail(1, "流程不存在");
        }
        boolean deal = "deal".equals(call.param("type"));
        if (deal && !Backend.has(flow, "handler_uids", uid) && openTranspond(flow, uid) == null) {
            return fail(1, "您不是当前步骤的办理人");
        }
        if (draft && flow != null && flow.getIntValue("author_uid") != uid) {
            return fail(1, "您没有操作该流程的权限");
        }
        JSONObject form = flow == null ? new JSONObject() : flow.getJSONObject("form");
        String html = template.getString("html");
        for (Map.Entry<String, Object> field : form.entrySet()) {
            html = html.replace("{" + field.getKey() + "}", String.valueOf(field.getValue()).replace("\"", "&quot;"));
        }
        JSONObject data = new JSONObject(true);
        String hidden = "";   // read back by the form's script with the fields (android_wf.js)
        for (String key : new String[]{"flow_instance_index_id", "flow_path_index_id", "tpl_define_id"}) {
            String value = flow == null ? template.getString(key) : flow.getString(key);
            hidden += "<input type=\"hidden\" name=\"" + key + "\" value=\"" + (value == null ? "" : value) + "\"/>";
        }
        data.put("html", html.replaceAll("\\{[a-z_]+\\}", "") + hidden);
        data.put("flow_name", template.getString("flow_name"));
        data.put("flow_instance_index_id", flow == null ? "" : flow.getString("flow_instance_index_id"));
        int stepId = flow == null ? 1 : flow.getIntValue("current_stepid");
        data.put("current_stepid", stepId);
        data.put("operator_type", step(template, stepId).getIntValue("operator_type"));
        data.put("sponsor_action", step(template, stepId).getIntValue("sponsor_action"));
        data.put("allow_upload", draft || deal ? 1 : 0);
        data.put("allow_down", 1);
        data.put("allow_relevance", draft || deal ? 1 : 0);
        data.put("allow_back", deal && stepId > 1 && openTranspond(flow, uid) == null ? 1 : 0);
        data.put("allow_transpond", deal ? 1 : 0);
        data.put("allow_proxy", deal ? 1 : 0);
        data.put("is_transpond", deal && !Backend.has(flow, "handler_uids", uid) ? 1 : 0);
        data.put("has_transpond", flow != null && !flow.getJSONArray("transponds").isEmpty() ? 1 : 0);
        data.put("is_end", flow != null && "done".equals(flow.getString("state")) ? 1 : 0);
        data.put("cur_status", flow == null ? -1 : 0);
        data.put("work_order", template.getIntValue("work_order"));
        data.put("attach", flow == null ? new JSONArray() : served(flow.getJSONArray("attach")));
        data.put("relevance", flow == null ? new JSONArray() : flow.getJSONArray("relevance"));
        data.put("detail_item", template.getJSONArray("detail_item"));
        data.put("detail_data", flow == null ? new JSONArray() : flow.getJSONArray("detail_data"));
        JSONArray back = new JSONArray();
        for (Object step : template.getJSONArray("steps")) {
            if (((JSONObject) step).getIntValue("step_id") < stepId) {
                back.add(stepBean(template, (JSONObject) step));
            }
        }
        data.put("return_step", back);
        data.put("dept_list", depts());
        data.put("dept_list_full", depts());
        data.put("user_list", contacts(call).data);
        JSONArray images = new JSONArray();   // the user's own signature images (their contacts row's sign_img), served from the seed's files
        JSONArray own = staff(uid).getJSONArray("sign_img");
        for (Object item : own == null ? new JSONArray() : own) {
            JSONObject image = new JSONObject(true);
            image.put("sign", ((JSONObject) item).getString("sign"));
            image.put("img", Backend.baseUrl + "/files/" + ShellMessageRoutes.serve(((JSONObject) item).getString("img")).name);
            images.add(image);
        }
        JSONObject sign = new JSONObject(true);
        sign.put("sign_img", images);
        sign.put("sign_text", JSON.parseArray("[\"同意\",\"不同意\",\"请补充材料\"]"));
        data.put("user_sign", sign);
        return ok("", data);
    }

    private static JSONObject stepBean(JSONObject template, JSONObject step) {
        JSONObject bean = new JSONObject(true);
        for (String key : new String[]{"step_id", "step_name", "step_type", "operator_type"}) {
            bean.put(key, step.get(key));
        }
        JSONArray operators = new JSONArray();
        for (Object uid : step.getJSONArray("operator_uids")) {
            JSONObject operator = new JSONObject(true);
            operator.put("uid", uid);
            operator.put("name", name((Integer) uid));
            operators.add(operator);
        }
        bean.put("operator_list", operators);
        return bean;
    }

    /** The steps after the current one (current_step when dealing, the start step for a new flow). */
    static Backend.Reply flowNext(Backend.Call call) {
        JSONObject flow = flow(call.param("flow_instance_index_id"));
        JSONObject template = template(flow != null ? flow.getString("flow_path_index_id") : call.param("flow_path_index_id"));
        if (template == null) {
            return fail(1, "流程不存在");
        }
        int current = Backend.number(call.param("current_step"), 1);
        JSONArray steps = new JSONArray();
        for (Object step : template.getJSONArray("steps")) {
            if (((JSONObject) step).getIntValue("step_id") > current) {
                steps.add(stepBean(template, (JSONObject) step));
            }
        }
        return steps.isEmpty() ? fail(1, "没有可选的下一步骤") : ok("", steps);
    }

    private static final String[] FLOW_KEYS = {"appid", "session_id", "relevance_id", "flow_instance_index_id", "flow_path_index_id",
            "detail_data", "attach", "ulist", "next_step", "sign_file", "current_step", "request_id", "tpl_define_id"};

    /** Starts (send_flow), hands on (send_flow_deal) or keeps as a draft (draft_save) a flow with the page's form fields. */
    static Backend.Reply sendFlow(Backend.Call call, String run) {
        int uid = uid(call);
        JSONObject flow = flow(call.param("flow_instance_index_id"));
        boolean deal = flow != null && !"draft".equals(flow.getString("state")) && !"retracted".equals(flow.getString("state"));
        if (deal && !Backend.has(flow, "handler_uids", uid)) {
            return fail(1, "您不是当前步骤的办理人");
        }
        if (!deal && flow != null && flow.getIntValue("author_uid") != uid) {
            return fail(1, "您没有操作该流程的权限");
        }
        JSONObject template = template(flow != null ? flow.getString("flow_path_index_id") : call.param("flow_path_index_id"));
        if (template == null) {
            return fail(1, "流程不存在");
        }
        JSONObject next = step(template, Backend.number(call.param("next_step"), -1));
        JSONArray handlers = ids(call.param("ulist"));
        if ("0".equals(call.param("next_step")) && flow != null) {   // 同意 at a step whose sponsor_action is 0: on to the next step, to its operators
            next = step(template, flow.getIntValue("current_stepid") + 1);
            handlers = next == null ? handlers : (JSONArray) next.getJSONArray("operator_uids").clone();
        }
        if ("run".equals(run) && (next == null || "node".equals(next.getString("step_type")) && handlers.isEmpty())) {
            return fail(1, next == null ? "请选择下一步骤" : "请选择办理人");
        }
        if (flow == null) {
            flow = JSON.parseObject("{\"schedule\":[],\"transponds\":[],\"attach\":[],\"relevance\":[],\"detail_data\":[],\"form\":{}}");
            int id = 400 + state.getJSONArray("flows").size();
            flow.put("flow_instance_index_id", id + "");
            flow.put("flow_instance_path_id", id + "1");
            flow.put("tpl_define_id", template.getString("tpl_define_id"));
            flow.put("flow_path_index_id", template.getString("flow_path_index_id"));
            flow.put("flow_name", template.getString("flow_name"));
            flow.put("author_uid", uid);
            flow.put("current_stepid", 1);
            flow.put("handler_uids", new JSONArray());
            state.getJSONArray("flows").add(flow);
        }
        flow.put("start_time", (int) now());
        for (Map.Entry<String, String> param : call.params.entrySet()) {
            if (!java.util.Arrays.asList(FLOW_KEYS).contains(param.getKey())) {
                flow.getJSONObject("form").put(param.getKey(), param.getValue());
            }
        }
        flow.put("relevance", new JSONArray());
        flow.getJSONArray("relevance").addAll(java.util.Arrays.asList(call.param("relevance_id").split(",")));
        flow.getJSONArray("relevance").remove("");
        for (String file : call.param("attach").split(",")) {
            String[] parts = file.split("\\|\\|");
            if (parts.length == 4) {
                flow.getJSONArray("attach").add(attachment(parts));
            }
        }
        if (call.param("detail_data").startsWith("{")) {
            JSONArray rows = new JSONArray();
            rows.addAll(JSON.parseObject(call.param("detail_data"), java.util.LinkedHashMap.class).values());
            flow.put("detail_data", rows);
        }
        if ("draft".equals(run)) {
            setStatus(flow, "draft", "草稿", "#999999");
            setHandlers(flow, new JSONArray());
            return ok("已暂存", null);
        }
        JSONObject current = step(template, flow.getIntValue("current_stepid"));
        log(flow, uid, current.getIntValue("step_id"), current.getString("step_name"), deal ? "同意" : "已提交", "#4CAF50");
        flow.put("current_stepid", next.getIntValue("step_id"));
        if ("end".equals(next.getString("step_type"))) {
            setStatus(flow, "done", "已完成", "#4CAF50");
            setHandlers(flow, new JSONArray());
            return ok("办理成功，流程已结束", null);
        }
        setStatus(flow, "run", "审批中", "#4A90E2");
        setHandlers(flow, handlers);
        return ok(deal ? "办理成功" : "发送成功", null);
    }

    private static Backend.Reply flowBack(Backend.Call call) {
        JSONObject flow = flow(call.param("flow_instance_index_id"));
        if (flow == null || !Backend.has(flow, "handler_uids", uid(call))) {
            return fail(1, "您不是当前步骤的办理人");
        }
        if (call.param("reason").trim().isEmpty()) {
            return fail(1, "请填写退回原因");
        }
        JSONObject template = template(flow.getString("flow_path_index_id"));
        JSONObject to = step(template, Backend.number(call.param("backto_step"), -1));
        if (to == null || to.getIntValue("step_id") >= flow.getIntValue("current_stepid")) {
            return fail(1, "请选择退回步骤");
        }
        log(flow, uid(call), flow.getIntValue("current_stepid"), step(template, flow.getIntValue("current_stepid")).getString("step_name"),
                "退回：" + call.param("reason"), "#E64340");
        flow.put("current_stepid", to.getIntValue("step_id"));
        setStatus(flow, "run", "已退回", "#E64340");
        JSONArray handlers = new JSONArray();
        handlers.add(to.getIntValue("step_id") == 1 ? flow.getIntValue("author_uid") : to.getJSONArray("operator_uids").get(0));
        setHandlers(flow, handlers);
        return ok("退回成功", null);
    }

    /** myapply: the author takes back a running flow; myapproved: a handler takes it back while nobody has dealt it since. */
    private static Backend.Reply flowRetract(Backend.Call call) {
        JSONObject flow = flow(call.param("flow_instance_index_id"));
        int uid = uid(call);
        if (flow == null || !"run".equals(flow.getString("state"))) {
            return fail(1, "该流程不能撤回");
        }
        if ("myapply".equals(call.param("type")) && flow.getIntValue("author_uid") == uid) {
            setStatus(flow, "retracted", "已撤回", "#999999");
            flow.put("current_stepid", 1);
            setHandlers(flow, new JSONArray());
            return ok("撤回成功", null);
        }
        if ("myapproved".equals(call.param("type")) && last(flow).getIntValue("uid") == uid) {
            JSONObject entry = last(flow);
            flow.getJSONArray("schedule").remove(entry);
            flow.put("current_stepid", entry.getIntValue("step_id"));
            JSONArray handlers = new JSONArray();
            handlers.add(uid);
            setHandlers(flow, handlers);
            return ok("撤回成功", null);
        }
        return fail(1, "该流程不能撤回");
    }

    private static Backend.Reply flowDel(Backend.Call call) {
        JSONObject flow = flow(call.param("flow_instance_index_id"));
        if (flow == null || flow.getIntValue("author_uid") != uid(call) || "run".equals(flow.getString("state"))) {
            return fail(1, "该流程不能删除");
        }
        state.getJSONArray("flows").remove(flow);
        return ok("删除成功", null);
    }

    private static JSONObject handled(Backend.Call call) {
        JSONObject flow = flow(call.param("flow_instance_index_id"));
        return flow != null && Backend.has(flow, "handler_uids", uid(call)) ? flow : null;
    }

    private static Backend.Reply saveTranspond(Backend.Call call) {
        JSONObject flow = handled(call);
        if (flow == null) {
            return fail(1, "您不是当前步骤的办理人");
        }
        JSONArray to = ids(call.param("ulist"));
        if (to.isEmpty()) {
            return fail(1, "请选择转交人员");
        }
        for (Object uid : to) {
            JSONObject transpond = new JSONObject(true);
            transpond.put("step_name", step(template(flow.getString("flow_path_index_id")), flow.getIntValue("current_stepid")).getString("step_name"));
            transpond.put("from_user", name(uid(call)));
            transpond.put("to_uid", uid);
            transpond.put("to_user", name((Integer) uid));
            transpond.put("reason", call.param("reason"));
            transpond.put("start_time", now() + "");
            transpond.put("end_time", "");
            transpond.put("say_remark", "");
            flow.getJSONArray("transponds").add(transpond);
        }
        return ok("转交成功", null);
    }

    private static Backend.Reply saveProxy(Backend.Call call) {
        JSONObject flow = handled(call);
        if (flow == null) {
            return fail(1, "您不是当前步骤的办理人");
        }
        int to = Backend.number(call.param("to_uid"), -1);
        if (name(to).isEmpty()) {
            return fail(1, "请选择委托人员");
        }
        JSONArray handlers = new JSONArray();
        for (Object uid : flow.getJSONArray("handler_uids")) {
            handlers.add((Integer) uid == uid(call) ? to : uid);
        }
        setHandlers(flow, handlers);
        return ok("委托成功", null);
    }

    /** flag "1" closes the forwarded flow without feedback. */
    private static Backend.Reply saveOpinion(Backend.Call call) {
        JSONObject flow = flow(call.param("flow_instance_index_id"));
        JSONObject transpond = flow == null ? null : openTranspond(flow, uid(call));
        if (transpond == null) {
            return fail(1, "没有需要反馈的转交");
        }
        boolean none = "1".equals(call.param("flag"));
        if (!none && call.param("opinion").trim().isEmpty()) {
            return fail(1, "反馈内容不能为空");
        }
        transpond.put("say_remark", none ? "不反馈" : call.param("opinion"));
        transpond.put("end_time", now() + "");
        return ok("反馈成功", null);
    }

    private static Backend.Reply getOpinions(Backend.Call call) {
        JSONObject flow = flow(call.param("flow_instance_index_id"));
        if (flow == null) {
            return fail(1, "流程不存在");
        }
        JSONArray list = new JSONArray();
        for (Object transpond : flow.getJSONArray("transponds")) {
            if (!((JSONObject) transpond).getString("end_time").isEmpty()) {
                list.add(transpond);
            }
        }
        return ok("", list);
    }

    /** The steps done, grouped by day ("yyyy-MM-dd"), in order, then the step waiting now. */
    static Backend.Reply flowSchedule(Backend.Call call) {
        JSONObject flow = flow(call.param("flow_instance_index_id"));
        if (flow == null) {
            return fail(1, "流程不存在");
        }
        JSONObject days = new JSONObject(true);
        for (Object item : flow.getJSONArray("schedule")) {
            JSONObject entry = (JSONObject) item;
            long time = Long.parseLong(entry.getString("time"));
            JSONObject step = new JSONObject(true);
            step.put("step_name", entry.getString("step_name"));
            step.put("op_time", format("HH:mm", time));
            step.put("operater", name(entry.getIntValue("uid")));
            step.put("status", entry.getString("status"));
            step.put("status_color", entry.getString("status_color"));
            String day = format("yyyy-MM-dd", time);
            if (!days.containsKey(day)) {
                days.put(day, new JSONArray());
            }
            days.getJSONArray(day).add(step);
        }
        if ("run".equals(flow.getString("state"))) {
            JSONObject step = new JSONObject(true);
            step.put("step_name", step(template(flow.getString("flow_path_index_id")), flow.getIntValue("current_stepid")).getString("step_name"));
            step.put("op_time", "");
            StringBuilder handlers = new StringBuilder();
            for (Object uid : flow.getJSONArray("handler_uids")) {
                handlers.append(handlers.length() == 0 ? "" : ",").append(name((Integer) uid));
            }
            step.put("operater", handlers.toString());
            step.put("status", "待办理");
            step.put("status_color", "#F7C647");
            String day = format("yyyy-MM-dd", now());
            if (!days.containsKey(day)) {
                days.put(day, new JSONArray());
            }
            days.getJSONArray(day).add(step);
        }
        return ok("", days);
    }

    /** Finished flows the user started or dealt, by name (k) and start date (stime, etime as yyyy-MM-dd). */
    private static Backend.Reply relevanceFlow(Backend.Call call) {
        List<Object> rows = new ArrayList<>();
        for (Object item : state.getJSONArray("flows")) {
            JSONObject flow = (JSONObject) item;
            String day = format("yyyy-MM-dd", flow.getLongValue("start_time"));
            boolean mine = flow.getIntValue("author_uid") == uid(call) || dealt(flow, uid(call)) != null;
            if (!mine || !"done".equals(flow.getString("state")) || !flow.getString("flow_name").contains(call.param("k"))
                    || !call.param("stime").isEmpty() && day.compareTo(call.param("stime")) < 0
                    || !call.param("etime").isEmpty() && day.compareTo(call.param("etime")) > 0) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("row_id", flow.getString("flow_instance_index_id"));
            row.put("flow_name", flow.getString("flow_name"));
            row.put("flow_number", "WF" + flow.getString("flow_instance_index_id"));
            row.put("start_time", flow.getIntValue("start_time"));
            row.put("end_time", Integer.parseInt(last(flow).getString("time")));
            rows.add(row);
        }
        return ok("", page(rows, call));
    }

    /** An uploaded file ("id||old_name||new_name||size") as an attachment, served at files/new_name. */
    private static JSONObject attachment(String[] parts) {
        JSONObject attach = new JSONObject(true);
        attach.put("file_name", parts[1]);
        attach.put("size", Backend.number(parts[3], 0));
        attach.put("new_name", parts[2]);
        return attach;
    }

    /** The attachments with their urls; one the seed gives a content is served at files/new_name too. */
    private static JSONArray served(JSONArray attachments) {
        JSONArray copy = new JSONArray();
        for (Object item : attachments) {
            JSONObject attach = JSON.parseObject(((JSONObject) item).toJSONString());
            String content = (String) attach.remove("content");
            if (content != null) {
                byte[] bytes = content.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                Backend.uploads.put(attach.getString("new_name"), new Backend.Upload(attach.getString("file_name"), bytes));
                attach.put("size", bytes.length);
            }
            attach.put("url", Backend.baseUrl + "/files/" + attach.remove("new_name"));
            copy.add(attach);
        }
        return copy;
    }

    // ---- internal mail (the shared mails key) ----

    private static boolean inFolder(JSONObject mail, String type, int uid) {
        boolean deleted = Backend.has(mail, "deleted_uids", uid);
        boolean draft = mail.getIntValue("draft") == 1;
        if (Backend.has(mail, "purged_uids", uid)) {
            return false;
        }
        switch (type) {
            case "inbox":
                return !draft && !deleted && Backend.has(mail, "to_uids", uid);
            case "outbox":
                return !draft && !deleted && mail.getIntValue("from_uid") == uid;
            case "drafts":
                return draft && !deleted && mail.getIntValue("from_uid") == uid;
            default:
                return deleted;
        }
    }

    private static String names(JSONArray uids) {
        StringBuilder names = new StringBuilder();
        for (Object uid : uids) {
            names.append(names.length() == 0 ? "" : ",").append(name((Integer) uid));
        }
        return names.toString();
    }

    private static Backend.Reply mailList(Backend.Call call) {
        List<Object> rows = new ArrayList<>();
        int uid = uid(call);
        JSONArray mails = state.getJSONArray("mails");
        for (int i = mails.size() - 1; i >= 0; i--) {
            JSONObject mail = mails.getJSONObject(i);
            boolean read = Backend.has(mail, "read_uids", uid) || mail.getIntValue("from_uid") == uid;
            if (!inFolder(mail, call.param("type"), uid) || "unread".equals(call.param("status")) && read) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("row_id", mail.getIntValue("row_id"));
            row.put("title", mail.getString("title"));
            row.put("from_user", name(mail.getIntValue("from_uid")));
            row.put("to_unames", names(mail.getJSONArray(mail.getIntValue("draft") == 1 ? "rec_uids" : "to_uids")));
            row.put("attach", mail.getJSONArray("attach").isEmpty() ? 0 : 1);
            row.put("post_time", mail.getLongValue("post_time"));
            row.put("is_read", read ? 1 : 0);
            rows.add(row);
        }
        return ok("", page(rows, call));
    }

    private static JSONObject mail(Backend.Call call, String id) {
        JSONObject mail = find("mails", "row_id", id);
        int uid = uid(call);
        return mail != null && !Backend.has(mail, "purged_uids", uid)
                && (mail.getIntValue("from_uid") == uid || mail.getIntValue("draft") == 0 && Backend.has(mail, "to_uids", uid)) ? mail : null;
    }

    private static Backend.Reply mailInfo(Backend.Call call) {
        JSONObject mail = mail(call, call.param("rid"));
        if (mail == null) {
            return fail(1, "邮件不存在");
        }
        if (!Backend.has(mail, "read_uids", uid(call))) {
            mail.getJSONArray("read_uids").add(uid(call));
        }
        JSONObject data = new JSONObject(true);
        data.put("row_id", mail.getIntValue("row_id"));
        data.put("title", mail.getString("title"));
        data.put("from_uname", name(mail.getIntValue("from_uid")));
        data.put("to_unames", names(mail.getJSONArray("to_uids")));
        data.put("post_time", mail.getLongValue("post_time"));
        data.put("content", mail.getString("content"));
        data.put("attach", served(mail.getJSONArray("attach")));
        data.put("is_read", 1);
        return ok("", data);
    }

    private static JSONObject contact(int uid) {
        JSONObject contact = new JSONObject(true);
        contact.put("uid", uid);
        contact.put("uname", name(uid));
        return contact;
    }

    /** The new mail's title, content, recipients and attachments for a reply, reply to all, forward or draft edit. */
    private static Backend.Reply mailOperate(Backend.Call call) {
        JSONObject mail = mail(call, call.param("rid"));
        String action = call.param("action");
        if (mail == null || "edit".equals(action) && mail.getIntValue("draft") != 1) {
            return fail(1, "邮件不存在");
        }
        JSONObject data = new JSONObject(true);
        JSONArray to = new JSONArray();
        String quote = "<br/><br/>------ 原邮件 ------<br/>" + mail.getString("content");
        if ("edit".equals(action)) {
            data.put("title", mail.getString("title"));
            data.put("content", mail.getString("content"));
            data.put("parent_id", mail.getIntValue("parent_id"));
            data.put("attach", served(mail.getJSONArray("attach")));
            for (Object uid : mail.getJSONArray("rec_uids")) {
                to.add(contact((Integer) uid));
            }
        } else if ("reply".equals(action) || "reply_all".equals(action)) {
            data.put("title", "回复：" + mail.getString("title"));
            data.put("content", quote);
            data.put("parent_id", mail.getIntValue("row_id"));
            data.put("attach", new JSONArray());
            to.add(contact(mail.getIntValue("from_uid")));
            for (Object uid : "reply_all".equals(action) ? mail.getJSONArray("to_uids") : new JSONArray()) {
                if ((Integer) uid != uid(call) && (Integer) uid != mail.getIntValue("from_uid")) {
                    to.add(contact((Integer) uid));
                }
            }
        } else if ("transmit".equals(action)) {
            data.put("title", "转发：" + mail.getString("title"));
            data.put("content", quote);
            data.put("parent_id", mail.getIntValue("row_id"));
            data.put("attach", served(mail.getJSONArray("attach")));
        } else {
            return fail(1, "参数错误");
        }
        data.put("rec_uids_unames", to);
        return ok("", data);
    }

    /** send "1" sends, "0" keeps a draft; draft_id names the draft being edited. */
    private static Backend.Reply mailSend(Backend.Call call) {
        boolean send = "1".equals(call.param("send"));
        JSONArray to = new JSONArray();
        try {
            for (Object contact : JSON.parseArray(call.param("rec_uids_unames").isEmpty() ? "[]" : call.param("rec_uids_unames"))) {
                to.add(((JSONObject) contact).getIntValue("uid"));
            }
        } catch (RuntimeException e) {
            return fail(1, "收件人格式错误");
        }
        if (send && to.isEmpty()) {
            return fail(1, "请选择收件人");
        }
        if (call.param("title").trim().isEmpty()) {
            return fail(1, "邮件主题不能为空");
        }
        JSONObject mail = call.param("draft_id").isEmpty() || "0".equals(call.param("draft_id")) ? null : mail(call, call.param("draft_id"));
        if (mail == null) {
            mail = JSON.parseObject("{\"read_uids\":[],\"deleted_uids\":[],\"purged_uids\":[]}");
            JSONArray mails = state.getJSONArray("mails");
            mail.put("row_id", mails.isEmpty() ? 1 : mails.getJSONObject(mails.size() - 1).getIntValue("row_id") + 1);
            mails.add(mail);
        }
        mail.put("from_uid", uid(call));
        mail.put("to_uids", send ? to : new JSONArray());
        mail.put("rec_uids", send ? new JSONArray() : to);
        mail.put("title", call.param("title"));
        mail.put("content", call.param("content"));
        mail.put("parent_id", Backend.number(call.param("parent_id"), 0));
        mail.put("post_time", now());
        mail.put("draft", send ? 0 : 1);
        JSONArray attach = new JSONArray();
        for (String file : call.param("files").split(",")) {
            String[] parts = file.split("\\|\\|");
            if (parts.length == 4) {
                attach.add(attachment(parts));
            }
        }
        mail.put("attach", attach);
        return ok(send ? "发送成功" : "已保存至草稿箱", null);
    }

    private static List<JSONObject> mails(Backend.Call call) {
        List<JSONObject> mails = new ArrayList<>();
        for (String id : call.param("ids").split(",")) {
            JSONObject mail = mail(call, id.trim());
            if (mail != null) {
                mails.add(mail);
            }
        }
        return mails;
    }

    private static Backend.Reply mailMark(Backend.Call call) {
        List<JSONObject> mails = mails(call);
        if (mails.isEmpty() || !call.param("to").matches("readed|unread")) {
            return fail(1, "请选择邮件");
        }
        for (JSONObject mail : mails) {
            mail.getJSONArray("read_uids").remove((Object) uid(call));
            if ("readed".equals(call.param("to"))) {
                mail.getJSONArray("read_uids").add(uid(call));
            }
        }
        return ok("标记成功", null);
    }

    /** destroy 1 purges mails from the deleted folder, else they move there. */
    private static Backend.Reply mailDelete(Backend.Call call) {
        List<JSONObject> mails = mails(call);
        if (mails.isEmpty()) {
            return fail(1, "请选择邮件");
        }
        for (JSONObject mail : mails) {
            mail.getJSONArray("1".equals(call.param("destroy")) ? "purged_uids" : "deleted_uids").add(uid(call));
        }
        return ok("删除成功", null);
    }

    private static Backend.Reply mailRecover(Backend.Call call) {
        List<JSONObject> mails = mails(call);
        if (mails.isEmpty()) {
            return fail(1, "请选择邮件");
        }
        for (JSONObject mail : mails) {
            mail.getJSONArray("deleted_uids").remove((Object) uid(call));
        }
        return ok("恢复成功", null);
    }

    // ---- contacts, documents, sign-in ----

    /** The department, post and e-mail of a user (the contacts key, shared with ShellMessageRoutes). */
    private static JSONObject staff(int uid) {
        for (Object contact : state.getJSONArray("contacts")) {
            if (((JSONObject) contact).getIntValue("uid") == uid) {
                return (JSONObject) contact;
            }
        }
        return new JSONObject();
    }

    private static JSONArray depts() {
        JSONArray depts = new JSONArray();
        for (Object contact : state.getJSONArray("contacts")) {
            if (!depts.contains(((JSONObject) contact).getString("dept_name"))) {
                depts.add(((JSONObject) contact).getString("dept_name"));
            }
        }
        return depts;
    }

    private static Backend.Reply contacts(Backend.Call call) {
        JSONArray list = new JSONArray();
        for (Object item : state.getJSONArray("users")) {
            JSONObject user = (JSONObject) item;
            if (user.getIntValue("reg_step") != 0) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("userid", user.getString("user_id"));
            row.put("uid", user.getIntValue("user_id"));
            row.put("username", user.getString("real_name"));
            row.put("mobile_number", user.getString("mobile"));
            row.put("head_avator", user.getString("avatar"));
            row.put("dept_name", staff(user.getIntValue("user_id")).getString("dept_name"));
            row.put("post_name", staff(user.getIntValue("user_id")).getString("post_name"));
            list.add(row);
        }
        return ok("", list);
    }

    private static Backend.Reply userDetail(Backend.Call call) {
        JSONObject user = null;
        for (Object item : state.getJSONArray("users")) {
            if (((JSONObject) item).getString("user_id").equals(call.param("user_id"))) {
                user = (JSONObject) item;
            }
        }
        if (user == null) {
            return fail(1, "用户不存在");
        }
        JSONObject staff = staff(user.getIntValue("user_id"));
        JSONObject data = new JSONObject(true);
        data.put("real_name", user.getString("real_name"));
        data.put("dept_post", staff.getString("dept_name") + "/" + staff.getString("post_name"));
        data.put("gender", user.getIntValue("gender") == 1 ? "男" : "女");
        data.put("email", staff.getString("email"));
        data.put("tel", user.getString("tel"));
        data.put("mobile", user.getString("mobile"));
        data.put("address", user.getString("address"));
        return ok("", data);
    }

    /** The files and folders under pid ("" the root); a folder's pid is the id to open it with. Files are served at files/disk-<id>.<ext>. */
    private static Backend.Reply userDisk(Backend.Call call) {
        List<Object> rows = new ArrayList<>();
        for (Object item : state.getJSONArray("disk")) {
            JSONObject file = (JSONObject) item;
            if (!file.getString("parent").equals(call.param("pid")) || !file.getString("file_name").contains(call.param("k"))) {
                continue;
            }
            boolean folder = "folder".equals(file.getString("ext"));
            JSONObject row = new JSONObject(true);
            row.put("file_name", file.getString("file_name"));
            row.put("ext", file.getString("ext"));
            row.put("pid", folder ? file.getString("id") : file.getString("parent"));
            row.put("post_time", file.getLongValue("post_time"));
            if (!folder) {
                JSONObject attach = new JSONObject(true);
                attach.put("file_name", file.getString("file_name"));
                attach.put("new_name", "disk-" + file.getString("id") + "." + file.getString("ext"));
                attach.put("content", file.getString("content"));
                attach = served(new JSONArray(java.util.Collections.singletonList(attach))).getJSONObject(0);
                row.put("url", attach.getString("url"));
                row.put("size", attach.getIntValue("size"));
            }
            rows.add(row);
        }
        return ok("", page(rows, call));
    }

    private static List<Object> signs(int uid, String date) {
        List<Object> rows = new ArrayList<>();
        JSONArray signs = state.getJSONArray("signs");
        for (int i = signs.size() - 1; i >= 0; i--) {
            JSONObject sign = signs.getJSONObject(i);
            if (sign.getIntValue("uid") == uid && sign.getString("sign_time").startsWith(date)) {
                rows.add(sign);
            }
        }
        return rows;
    }

    private static Backend.Reply signMain(Backend.Call call) {
        JSONObject data = new JSONObject(true);
        data.put("time", format("HH:mm", now()));
        data.put("date", format("yyyy-MM-dd", now()));
        data.put("num", signs(uid(call), format("yyyy-MM-dd", now())).size() + "");
        return ok("", data);
    }

    /** img is "id||old_name||new_name||size,…" of the photos uploaded before. */
    private static Backend.Reply signIn(Backend.Call call) {
        if (call.param("address_name").isEmpty() || call.param("longitude").isEmpty() || call.param("latitude").isEmpty()) {
            return fail(1, "请选择签到地点");
        }
        JSONObject sign = new JSONObject(true);
        sign.put("uid", uid(call));
        sign.put("sign_time", format("yyyy-MM-dd HH:mm", now()));
        for (String key : new String[]{"address_name", "detail_address", "remark", "longitude", "latitude"}) {
            sign.put(key, call.param(key));
        }
        JSONArray attach = new JSONArray();
        for (String file : call.param("img").split(",")) {
            String[] parts = file.split("\\|\\|");
            if (parts.length == 4) {
                attach.add(Backend.baseUrl + "/files/" + parts[2]);
            }
        }
        sign.put("attach", attach);
        state.getJSONArray("signs").add(sign);
        return ok("签到成功", null);
    }

    private static Backend.Reply signRecord(Backend.Call call) {
        if (!call.param("date").matches("\\d{4}-\\d{2}-\\d{2}")) {
            return fail(1, "日期格式错误");
        }
        return ok("", page(signs(uid(call), call.param("date")), call));
    }
}
