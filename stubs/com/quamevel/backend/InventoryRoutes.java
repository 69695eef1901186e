// Part of the stand-in for the app's server (see Backend.java): the inventory paths (v1/inventory),
// registered from Backend's route table. The state is the
// seed's "inventory" key: warehouses with their locators, goods, stock lots, stock-in and stock-out
// orders, transfers and stock-check sheets with their counted lines.
package com.quamevel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import static com.quamevel.backend.Backend.fail;
import static com.quamevel.backend.Backend.ok;
import static com.quamevel.backend.Backend.route;

final class InventoryRoutes {

    private InventoryRoutes() {
    }

    static void register() {
        route("v1/inventory/store_record", true, allowed("sc_0_0", "入库单", c -> ok("", records(c, "store_orders", "in_types"))));
        route("v1/inventory/delivery_record", true, allowed("sc_0_1", "出库单", c -> ok("", records(c, "delivery_orders", "out_types"))));
        route("v1/inventory/instock_condition", true, c -> ok("", condition("in_types")));
        route("v1/inventory/delivery_condition", true, c -> ok("", condition("out_types")));
        route("v1/inventory/store_add", true, InventoryRoutes::storeAdd);
        route("v1/inventory/store_view", true, InventoryRoutes::storeView);
        route("v1/inventory/scan_add_in", true, InventoryRoutes::scanAddIn);
        route("v1/inventory/item_list", true, InventoryRoutes::itemList);
        route("v1/inventory/item_info", true, InventoryRoutes::itemInfo);
        route("v1/inventory/temp_save", true, c -> saveStore(c, "暂存"));
        route("v1/inventory/save_store", true, c -> saveStore(c, "未完成"));
        route("v1/inventory/delivery_add", true, InventoryRoutes::deliveryAdd);
        route("v1/inventory/delivery_view", true, InventoryRoutes::deliveryView);
        route("v1/inventory/save_send", true, InventoryRoutes::saveSend);
        route("v1/inventory/transfer_record", true, allowed("sc_0_2", "调拨单", InventoryRoutes::transferRecord));
        route("v1/inventory/transfer_condition", true, InventoryRoutes::transferCondition);
        route("v1/inventory/transfer_add", true, InventoryRoutes::transferAdd);
        route("v1/inventory/transfer_view", true, InventoryRoutes::transferView);
        route("v1/inventory/save_transfer", true, InventoryRoutes::saveTransfer);
        route("v1/inventory/check_record", true, allowed("sc_0_3", "盘点单", InventoryRoutes::checkRecord));
        route("v1/inventory/check_execute", true, InventoryRoutes::checkExecute);
        route("v1/inventory/check_list", true, InventoryRoutes::checkList);
        route("v1/inventory/check_confirm", true, InventoryRoutes::checkConfirm);
        route("v1/inventory/check_audit", true, InventoryRoutes::checkAudit);
    }

    /** A record list answers only a user holding its access code; ret 99 is the refusal the lists show in place. */
    private static Backend.Handler allowed(String code, String what, Backend.Handler handler) {
        return c -> c.user.getJSONArray("access").contains(code) ? handler.answer(c) : fail(99, "没有" + what + "的权限");
    }

    // ---- state ----

    private static JSONObject inv() {
        return Backend.state.getJSONObject("inventory");
    }

    private static JSONArray list(String key) {
        return inv().getJSONArray(key);
    }

    private static JSONObject find(String key, String field, Object id) {
        return Backend.find(list(key), field, id);
    }

    private static String name(String key, Object id) {
        JSONObject found = find(key, "id", id);
        return found == null ? "" : found.getString("name");
    }

    private static int nextId(String key) {
        int max = 0;
        for (Object o : list(key)) {
            max = Math.max(max, ((JSONObject) o).getIntValue("row_id"));
        }
        return max + 1;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String certificate(String prefix, int rowId) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%03d", rowId);
    }

    /** A decimal as the app writes it, or null when it isn't one. */
    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    /** location / count paging (count defaults to 20). */
    private static JSONArray page(JSONArray all, Backend.Call c) {
        return Backend.page(c, all, 20);
    }

    /** Keyword on the number or name, status id, and the date range stime..etime on create_time. */
    private static boolean matches(Backend.Call c, JSONObject order, String statusKey, String status) {
        String k = c.param("k");
        String day = order.getString("create_time").substring(0, 10);
        return (k.isEmpty() || order.getString("certificate").contains(k) || order.getString("name") != null && order.getString("name").contains(k))
                && (c.param("status").isEmpty() || name(statusKey, c.param("status")).equals(status))
                && (c.param("stime").isEmpty() || day.compareTo(c.param("stime")) >= 0)
                && (c.param("etime").isEmpty() || day.compareTo(c.param("etime")) <= 0);
    }

    private static JSONObject row(JSONObject order, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String key : keys) {
            out.put(key, order.get(key));
        }
        return out;
    }

    private static JSONObject condition(String typesKey) {
        JSONObject data = new JSONObject(true);
        data.put("status", list("order_status"));
        data.put("types", list(typesKey));
        return data;
    }

    /** The lot joined with its goods, warehouse and locator names. */
    private static JSONObject lot(int rowId) {
        JSONObject lot = find("lots", "row_id", rowId);
        if (lot == null) {
            return null;
        }
        JSONObject out = lot.clone();
        JSONObject goods = find("goods", "item_id", lot.get("item_id"));
        for (String key : new String[]{"item_name", "unit_name", "std_size", "restrict_fifo"}) {
            out.put(key, goods.get(key));
        }
        out.put("inventory", name("warehouses", lot.get("inventory_id")));
        out.put("locator", locatorName(lot.getIntValue("locator_id")));
        return out;
    }

    private static String locatorName(int id) {
        for (Object w : list("warehouses")) {
            for (Object l : ((JSONObject) w).getJSONArray("locator")) {
                if (((JSONObject) l).getIntValue("id") == id) {
                    return ((JSONObject) l).getString("name");
                }
            }
        }
        return "";
    }

    private static boolean hasLocator(JSONObject warehouse, int locatorId) {
        for (Object l : warehouse.getJSONArray("locator")) {
            if (((JSONObject) l).getIntValue("id") == locatorId) {
                return true;
            }
        }
        return locatorId == 0 && warehouse.getIntValue("locator_flag") == 0;
    }

    /** The goods asked for by barcode (its bar code or a scanned row_id) or item_id, or null. */
    private static JSONObject goodsOf(Backend.Call c) {
        for (Object o : list("goods")) {
            JSONObject g = (JSONObject) o;
            if (!c.param("barcode").isEmpty() && g.getString("bar_code").equals(c.param("barcode"))
                    || !c.param("item_id").isEmpty() && g.getString("item_id").equals(c.param("item_id"))) {
                return g;
            }
        }
        return null;
    }

    private static boolean filtered(Backend.Call c) {
        return !c.param("barcode").isEmpty() || !c.param("item_id").isEmpty();
    }

    // ---- stock-in and stock-out ----

    private static JSONArray records(Backend.Call c, String key, String typesKey) {
        JSONArray all = new JSONArray();
        for (int i = list(key).size() - 1; i >= 0; i--) {
            JSONObject order = list(key).getJSONObject(i);
            if (matches(c, order, "order_status", order.getString("status"))
                    && (c.param("type").isEmpty() || c.param("type").equals(order.getString("type_id")))) {
                JSONObject out = row(order, "row_id", "certificate", "status", "create_time");
                out.put("type_name", name(typesKey, order.get("type_id")));
                all.add(out);
            }
        }
        return page(all, c);
    }

    private static JSONObject head(Backend.Call c) {
        JSONObject data = new JSONObject(true);
        data.put("row_id", 0);
        data.put("user_name", c.user.getString("real_name"));
        data.put("create_time", now());
        data.put("remark", "");
        data.put("warehouses", list("warehouses"));
        return data;
    }

    private static Backend.Reply storeAdd(Backend.Call c) {
        JSONObject data = head(c);
        data.put("types", list("in_types"));
        data.put("suppliers", list("suppliers"));
        JSONArray items = new JSONArray();
        JSONObject goods = goodsOf(c);
        if (goods != null) {
            items.add(goods);
        } else if (filtered(c)) {
            return fail(1, "未找到该物品");
        }
        data.put("items", items);
        return ok("", data);
    }

    private static Backend.Reply storeView(Backend.Call c) {
        JSONObject order = find("store_orders", "row_id", c.param("row_id"));
        if (order == null) {
            return fail(1, "入库单不存在");
        }
        JSONObject data = row(order, "row_id", "certificate", "status", "create_time", "user_name", "remark", "type_id", "supplier_id", "rcv_invid");
        data.put("inventory", name("warehouses", order.get("rcv_invid")));
        data.put("types", list("in_types"));
        data.put("suppliers", list("suppliers"));
        data.put("warehouses", list("warehouses"));
        JSONArray items = new JSONArray();
        for (Object o : order.getJSONArray("items")) {
            JSONObject item = ((JSONObject) o).clone();
            JSONObject goods = find("goods", "item_id", item.get("item_id"));
            item.put("item_name", goods.getString("item_name"));
            item.put("unit_name", goods.getString("unit_name"));
            item.put("inventory", name("warehouses", item.get("inventory_id")));
            item.put("locator", locatorName(item.getIntValue("locator_id")));
            items.add(item);
        }
        data.put("items", items);
        return ok("", data);
    }

    private static Backend.Reply scanAddIn(Backend.Call c) {
        JSONObject warehouse = find("warehouses", "id", c.param("rcv_invid"));
        JSONObject goods = goodsOf(c);
        if (warehouse == null) {
            return fail(1, "请先选择仓库");
        }
        if (goods == null) {
            return fail(1, "未找到该物品");
        }
        JSONObject data = goods.clone();
        data.put("inventory", warehouse.getString("name"));
        data.put("inventory_id", warehouse.getIntValue("id"));
        data.put("locator", "");
        data.put("locator_id", 0);
        for (Object o : warehouse.getJSONArray("locator")) {
            JSONArray ids = ((JSONObject) o).getJSONArray("item_ids");
            if (ids.isEmpty() || ids.contains(goods.getString("item_id"))) {
                data.put("locator", ((JSONObject) o).getString("name"));
                data.put("locator_id", ((JSONObject) o).getIntValue("id"));
                break;
            }
        }
        return ok("", data);
    }

    /**
     * flag "in": the goods a warehouse (rcv_invid) takes; "out": the goods with stock in
     * inventory_id, each with its lots; "transfer": the lots with stock in send_invid.
     */
    private static Backend.Reply itemList(Backend.Call c) {
        String flag = c.param("flag");
        String warehouseId = "in".equals(flag) ? c.param("rcv_invid") : "out".equals(flag) ? c.param("inventory_id") : c.param("send_invid");
        JSONObject warehouse = find("warehouses", "id", warehouseId);
        if (warehouse == null) {
            return fail(1, "请先选择仓库");
        }
        JSONArray all = new JSONArray();
        for (Object o : list("goods")) {
            JSONObject goods = (JSONObject) o;
            String k = c.param("k");
            if (!k.isEmpty() && !goods.getString("item_name").contains(k) && !goods.getString("code").contains(k)
                    || filtered(c) && goodsOf(c) != goods
                    || "in".equals(flag) && !warehouse.getJSONArray("item_ids").isEmpty() && !warehouse.getJSONArray("item_ids").contains(goods.getString("item_id"))) {
                continue;
            }
            JSONArray lots = new JSONArray();
            BigDecimal quantity = BigDecimal.ZERO;
            for (Object l : list("lots")) {
                JSONObject lot = (JSONObject) l;
                if (lot.getIntValue("item_id") == goods.getIntValue("item_id") && lot.getString("inventory_id").equals(warehouseId)
                        && number(lot.getString("quantity")).signum() > 0) {
                    JSONObject out = lot(lot.getIntValue("row_id"));
                    lots.add(out);
                    quantity = quantity.add(number(lot.getString("quantity")));
                    if ("transfer".equals(flag)) {
                        all.add(out);
                    }
                }
            }
            if ("out".equals(flag) && !lots.isEmpty()) {
                JSONObject out = goods.clone();
                out.put("quantity", plain(quantity));
                out.put("lot_list", lots);
                all.add(out);
            } else if ("in".equals(flag)) {
                all.add(goods);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("items", page(all, c));
        return ok("", data);
    }

    private static Backend.Reply itemInfo(Backend.Call c) {
        JSONObject goods = goodsOf(c);
        if (goods == null) {
            return fail(1, "未找到该物品");
        }
        BigDecimal quantity = BigDecimal.ZERO;
        for (Object l : list("lots")) {
            if (((JSONObject) l).getIntValue("item_id") == goods.getIntValue("item_id")) {
                quantity = quantity.add(number(((JSONObject) l).getString("quantity")));
            }
        }
        JSONObject data = goods.clone();
        data.put("quantity", plain(quantity));
        return ok("", data);
    }

    /** items = "item_id,inventory_id,locator_id,item_num,unit_price|…"; row_id 0 makes a new order, else the draft is updated. */
    private static Backend.Reply saveStore(Backend.Call c, String status) {
        JSONObject warehouse = find("warehouses", "id", c.param("rcv_invid"));
        if (warehouse == null || find("in_types", "id", c.param("type_id")) == null) {
            return fail(1, "请选择仓库和入库类型");
        }
        JSONArray items = new JSONArray();
        for (String line : c.param("items").split("\\|")) {
            String[] f = line.split(",");
            BigDecimal num = f.length == 5 ? number(f[3]) : null;
            BigDecimal price = f.length == 5 ? number(f[4]) : null;
            if (num == null || price == null || num.signum() <= 0 || price.signum() <= 0
                    || find("goods", "item_id", f[0]) == null || !f[1].equals(warehouse.getString("id"))
                    || warehouse.getIntValue("locator_flag") == 1 && !hasLocator(warehouse, Integer.parseInt(f[2]))) {
                return fail(1, "物品数据有误：" + line);
            }
            JSONObject item = new JSONObject(true);
            item.put("item_id", Integer.parseInt(f[0]));
            item.put("inventory_id", Integer.parseInt(f[1]));
            item.put("locator_id", Integer.parseInt(f[2]));
            item.put("item_num", num);
            item.put("unit_price", f[4]);
            item.put("audit_num", 0);
            items.add(item);
        }
        JSONObject order;
        if ("0".equals(c.param("row_id"))) {
            order = new JSONObject(true);
            order.put("row_id", nextId("store_orders"));
            order.put("certificate", certificate("RK", order.getIntValue("row_id")));
            order.put("create_time", now());
            order.put("user_name", c.user.getString("real_name"));
            list("store_orders").add(order);
        } else {
            order = find("store_orders", "row_id", c.param("row_id"));
            if (order == null || !"暂存".equals(order.getString("status"))) {
                return fail(1, "入库单不存在或已提交");
            }
        }
        order.put("status", status);
        order.put("type_id", c.param("type_id"));
        order.put("supplier_id", number(c.param("supplier_id")) == null ? 0 : number(c.param("supplier_id")).intValue());
        order.put("rcv_invid", warehouse.getIntValue("id"));
        order.put("remark", c.param("remark"));
        order.put("items", items);
        return ok("暂存".equals(status) ? "暂存成功" : "入库单已提交", null);
    }

    private static Backend.Reply deliveryAdd(Backend.Call c) {
        JSONObject data = head(c);
        data.put("types", list("out_types"));
        data.put("dept_user", list("dept_user"));
        data.put("items", new JSONArray());
        return ok("", data);
    }

    private static Backend.Reply deliveryView(Backend.Call c) {
        JSONObject order = find("delivery_orders", "row_id", c.param("row_id"));
        if (order == null) {
            return fail(1, "出库单不存在");
        }
        JSONObject data = row(order, "row_id", "certificate", "status", "create_time", "user_name", "remark");
        data.put("type", name("out_types", order.get("type_id")));
        data.put("inventory", name("warehouses", order.get("inventory_id")));
        JSONObject user = find("dept_user", "user_id", order.get("use_id"));
        data.put("dept", user == null ? "" : user.getString("dept_name"));
        data.put("user", user == null ? "" : user.getString("user_name"));
        JSONArray items = new JSONArray();
        for (Object o : order.getJSONArray("items")) {
            JSONObject lot = lot(((JSONObject) o).getIntValue("lot_row_id"));
            JSONObject item = null;
            for (Object i : items) {
                item = ((JSONObject) i).getIntValue("item_id") == lot.getIntValue("item_id") ? (JSONObject) i : item;
            }
            if (item == null) {
                item = row(lot, "item_id", "item_name", "unit_name", "restrict_fifo");
                item.put("item_num", BigDecimal.ZERO);
                item.put("lot_list", new JSONArray());
                items.add(item);
            }
            BigDecimal num = ((JSONObject) o).getBigDecimal("item_num");
            item.put("item_num", item.getBigDecimal("item_num").add(num));
            JSONObject out = row(lot, "lot_number", "locator");
            out.put("unit_price", lot.getString("price"));
            out.put("item_num", plain(num));
            item.getJSONArray("lot_list").add(out);
        }
        data.put("items", items);
        return ok("", data);
    }

    /** items = "lot_row_id,item_num|…" taken from the lots of inventory_id; the stock goes down. */
    private static Backend.Reply saveSend(Backend.Call c) {
        if (find("out_types", "id", c.param("type_id")) == null || find("warehouses", "id", c.param("inventory_id")) == null
                || find("dept_user", "user_id", c.param("use_id")) == null) {
            return fail(1, "请选择出库类型、仓库和领用人");
        }
        JSONArray items = new JSONArray();
        for (String line : c.param("items").split("\\|")) {
            if (line.isEmpty()) {
                continue;
            }
            String[] f = line.split(",");
            JSONObject lot = find("lots", "row_id", f[0]);
            BigDecimal num = f.length == 2 ? number(f[1]) : null;
            if (lot == null || num == null || !lot.getString("inventory_id").equals(c.param("inventory_id")) || num.signum() < 0) {
                return fail(1, "物品数据有误：" + line);
            }
            if (num.compareTo(number(lot.getString("quantity"))) > 0) {
                return fail(1, find("goods", "item_id", lot.get("item_id")).getString("item_name") + "出库数量不能大于库存");
            }
            if (num.signum() > 0) {
                JSONObject item = new JSONObject(true);
                item.put("lot_row_id", lot.getIntValue("row_id"));
                item.put("item_num", num);
                items.add(item);
            }
        }
        if (items.isEmpty()) {
            return fail(1, "请选择出库物品");
        }
        for (Object o : items) {
            JSONObject lot = find("lots", "row_id", ((JSONObject) o).get("lot_row_id"));
            lot.put("quantity", plain(number(lot.getString("quantity")).subtract(((JSONObject) o).getBigDecimal("item_num"))));
        }
        JSONObject order = new JSONObject(true);
        order.put("row_id", nextId("delivery_orders"));
        order.put("certificate", certificate("CK", order.getIntValue("row_id")));
        order.put("status", "已完成");
        order.put("create_time", now());
        order.put("user_name", c.user.getString("real_name"));
        order.put("type_id", Integer.parseInt(c.param("type_id")));
        order.put("inventory_id", Integer.parseInt(c.param("inventory_id")));
        order.put("dept_id", c.param("dept_id"));
        order.put("use_id", Integer.parseInt(c.param("use_id")));
        order.put("remark", c.param("remark"));
        order.put("items", items);
        list("delivery_orders").add(order);
        return ok("出库单已提交", null);
    }

    // ---- transfers ----

    private static Backend.Reply transferRecord(Backend.Call c) {
        JSONArray all = new JSONArray();
        for (int i = list("transfers").size() - 1; i >= 0; i--) {
            JSONObject t = list("transfers").getJSONObject(i);
            String status = name("transfer_status", t.get("status_id"));
            if (matches(c, t, "transfer_status", status)
                    && (c.param("send_invid").isEmpty() || c.param("send_invid").equals(t.getString("send_invid")))
                    && (c.param("rcv_invid").isEmpty() || c.param("rcv_invid").equals(t.getString("rcv_invid")))) {
                JSONObject out = row(t, "row_id", "certificate", "create_time");
                out.put("status", status);
                out.put("send_inventory", name("warehouses", t.get("send_invid")));
                out.put("rcv_inventory", name("warehouses", t.get("rcv_invid")));
                all.add(out);
            }
        }
        return ok("", page(all, c));
    }

    private static JSONArray inventories() {
        JSONArray out = new JSONArray();
        for (Object w : list("warehouses")) {
            out.add(row((JSONObject) w, "id", "name"));
        }
        return out;
    }

    private static Backend.Reply transferCondition(Backend.Call c) {
        JSONObject data = new JSONObject(true);
        data.put("inventories", inventories());
        data.put("status", list("transfer_status"));
        return ok("", data);
    }

    private static Backend.Reply transferAdd(Backend.Call c) {
        JSONObject data = head(c);
        data.remove("warehouses");
        data.put("rcv_inventory", list("warehouses"));
        data.put("send_inventory", inventories());
        return ok("", data);
    }

    private static Backend.Reply transferView(Backend.Call c) {
        JSONObject t = find("transfers", "row_id", c.param("row_id"));
        if (t == null) {
            return fail(1, "调拨单不存在");
        }
        JSONObject data = row(t, "row_id", "certificate", "status_id", "create_time", "user_name", "remark", "send_invid", "rcv_invid");
        data.put("inventories", inventories());
        JSONArray items = new JSONArray();
        for (Object o : t.getJSONArray("items")) {
            JSONObject item = ((JSONObject) o).clone();
            JSONObject goods = find("goods", "item_id", item.get("item_id"));
            item.put("item_name", goods.getString("item_name"));
            item.put("unit_name", goods.getString("unit_name"));
            items.add(item);
        }
        data.put("items", items);
        return ok("", data);
    }

    /** items = "lot_row_id,rcv_locator_id,item_num|…": each count leaves its lot for a new lot in rcv_invid. */
    private static Backend.Reply saveTransfer(Backend.Call c) {
        JSONObject send = find("warehouses", "id", c.param("send_invid"));
        JSONObject rcv = find("warehouses", "id", c.param("rcv_invid"));
        if (send == null || rcv == null || send == rcv) {
            return fail(1, "请选择不同的调出和调入仓库");
        }
        JSONArray items = new JSONArray();
        for (String line : c.param("items").split("\\|")) {
            String[] f = line.split(",");
            JSONObject lot = find("lots", "row_id", f[0]);
            BigDecimal num = f.length == 3 ? number(f[2]) : null;
            if (lot == null || num == null || num.signum() <= 0 || !lot.getString("inventory_id").equals(send.getString("id"))
                    || rcv.getIntValue("locator_flag") == 1 && !hasLocator(rcv, Integer.parseInt(f[1]))) {
                return fail(1, "物品数据有误：" + line);
            }
            if (num.compareTo(number(lot.getString("quantity"))) > 0) {
                return fail(1, "调拨数量不能大于库存");
            }
            JSONObject item = row(lot, "item_id", "lot_number");
            item.put("send_locator", locatorName(lot.getIntValue("locator_id")));
            item.put("rcv_locator", locatorName(Integer.parseInt(f[1])));
            item.put("rcv_locator_id", Integer.parseInt(f[1]));
            item.put("item_num", num);
            item.put("unit_price", lot.getString("price"));
            item.put("lot_row_id", lot.getIntValue("row_id"));
            items.add(item);
        }
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            JSONObject lot = find("lots", "row_id", item.remove("lot_row_id"));
            lot.put("quantity", plain(number(lot.getString("quantity")).subtract(item.getBigDecimal("item_num"))));
            JSONObject moved = lot.clone();
            moved.put("row_id", nextId("lots"));
            moved.put("inventory_id", rcv.getIntValue("id"));
            moved.put("locator_id", item.remove("rcv_locator_id"));
            moved.put("quantity", plain(item.getBigDecimal("item_num")));
            list("lots").add(moved);
        }
        JSONObject t = new JSONObject(true);
        t.put("row_id", nextId("transfers"));
        t.put("certificate", certificate("DB", t.getIntValue("row_id")));
        t.put("status_id", 2);
        t.put("create_time", now());
        t.put("user_name", c.user.getString("real_name"));
        t.put("send_invid", send.getIntValue("id"));
        t.put("rcv_invid", rcv.getIntValue("id"));
        t.put("remark", c.param("remark"));
        t.put("items", items);
        list("transfers").add(t);
        return ok("调拨单已提交", null);
    }

    // ---- stock checks ----

    private static Backend.Reply checkRecord(Backend.Call c) {
        JSONArray all = new JSONArray();
        for (int i = list("checks").size() - 1; i >= 0; i--) {
            JSONObject check = list("checks").getJSONObject(i);
            if (matches(c, check, "check_status", check.getString("status"))) {
                JSONObject out = row(check, "row_id", "certificate", "status", "create_time", "name");
                out.put("inv_names", invNames(check));
                all.add(out);
            }
        }
        return ok("", page(all, c));
    }

    private static String invNames(JSONObject check) {
        StringBuilder names = new StringBuilder();
        for (Object id : check.getJSONArray("inv_ids")) {
            names.append(names.length() == 0 ? "" : "、").append(name("warehouses", id));
        }
        return names.toString();
    }

    /** Starts a new check: its warehouses' lots become lines with their book quantity, uncounted. */
    private static Backend.Reply checkExecute(Backend.Call c) {
        JSONObject check = find("checks", "row_id", c.param("row_id"));
        if (check == null || !check.getString("status").contains("新")) {
            return fail(1, "盘点单不存在或已开始");
        }
        int chkId = 0;
        for (Object o : list("checks")) {
            for (Object line : ((JSONObject) o).getJSONArray("lines")) {
                chkId = Math.max(chkId, ((JSONObject) line).getIntValue("chk_id"));
            }
        }
        for (Object l : list("lots")) {
            JSONObject lot = (JSONObject) l;
            if (check.getJSONArray("inv_ids").contains(lot.getIntValue("inventory_id"))) {
                JSONObject line = new JSONObject(true);
                line.put("chk_id", ++chkId);
                line.put("lot_row_id", lot.getIntValue("row_id"));
                line.put("item_num", lot.getString("quantity"));
                line.put("chk_num", "-1");
                line.put("audit", 0);
                check.getJSONArray("lines").add(line);
            }
        }
        check.put("status", "盘点中");
        return ok("盘点已开始", null);
    }

    private static JSONObject line(int chkId) {
        for (Object o : list("checks")) {
            for (Object line : ((JSONObject) o).getJSONArray("lines")) {
                if (((JSONObject) line).getIntValue("chk_id") == chkId) {
                    return (JSONObject) line;
                }
            }
        }
        return null;
    }

    /**
     * flag "0": the lines still to count or recount (not passed); flag "1" with tab: "0" counted and
     * waiting for audit, "1" passed, "2" refused; without tab, every line. The user's rights come
     * with them (counters see the lines and enter counts while the check runs, auditors pass and refuse).
     */
    private static Backend.Reply checkList(Backend.Call c) {
        JSONObject check = find("checks", "row_id", c.param("row_id"));
        if (check == null) {
            return fail(1, "盘点单不存在");
        }
        JSONArray all = new JSONArray();
        for (Object o : check.getJSONArray("lines")) {
            JSONObject line = (JSONObject) o;
            JSONObject lot = lot(line.getIntValue("lot_row_id"));
            JSONObject goods = find("goods", "item_id", lot.get("item_id"));
            int audit = line.getIntValue("audit");
            String tab = c.param("tab");
            boolean shown = "0".equals(c.param("flag")) ? audit != 1
                    : tab.isEmpty() || (tab.equals("0") ? audit == 0 && !"-1".equals(line.getString("chk_num")) : tab.equals("" + audit));
            if (shown && (c.param("k").isEmpty() || goods.getString("item_name").contains(c.param("k")))
                    && (!filtered(c) || goodsOf(c) == goods)) {
                JSONObject out = row(lot, "row_id", "item_name", "std_size", "inventory", "locator", "lot_number");
                out.putAll(row(line, "chk_id", "item_num", "chk_num"));
                all.add(out);
            }
        }
        boolean counter = Backend.has(check, "counters", c.user.getIntValue("user_id"));
        boolean auditor = Backend.has(check, "auditors", c.user.getIntValue("user_id"));
        JSONObject offer = new JSONObject(true);
        offer.put("input_num", counter ? 1 : 0);
        offer.put("offer_num", counter && check.getString("status").equals("盘点中") ? 1 : 0);
        JSONObject rights = new JSONObject(true);
        rights.put("audit", auditor ? 1 : 0);
        rights.put("approval", auditor ? 1 : 0);
        rights.put("refuse", auditor ? 1 : 0);
        JSONObject data = new JSONObject(true);
        data.put("offer", offer);
        data.put("audit", rights);
        data.put("res", page(all, c));
        return ok("", data);
    }

    /** param = "chk_id|chk_num" (several joined by ","): the counts, which then wait for audit. */
    private static Backend.Reply checkConfirm(Backend.Call c) {
        for (String pair : c.param("param").split(",")) {
            String[] f = pair.split("\\|");
            JSONObject line = f.length == 2 && number(f[0]) != null ? line(number(f[0]).intValue()) : null;
            if (line == null || number(f[1]) == null || number(f[1]).signum() < 0) {
                return fail(1, "盘点数据有误");
            }
            line.put("chk_num", plain(number(f[1])));
            line.put("audit", 0);
        }
        return ok("保存成功", null);
    }

    /** audit_flag "1" passes the counted line, anything else refuses it. */
    private static Backend.Reply checkAudit(Backend.Call c) {
        JSONObject line = number(c.param("chk_id")) == null ? null : line(number(c.param("chk_id")).intValue());
        if (line == null || "-1".equals(line.getString("chk_num"))) {
            return fail(1, "该物品尚未盘点");
        }
        line.put("audit", "1".equals(c.param("audit_flag")) ? 1 : 2);
        return ok("1".equals(c.param("audit_flag")) ? "审核通过" : "已驳回", null);
    }
}
