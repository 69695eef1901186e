// Part of the stand-in for the app's server (see Backend.java): the inventory paths (v1/inventory),
// as notes/inventory.md §5 lists them, registered from Backend's route table.
package com.quamevel.backend;

final class InventoryRoutes {

    private InventoryRoutes() {
    }

    static void register() {
    }
}
