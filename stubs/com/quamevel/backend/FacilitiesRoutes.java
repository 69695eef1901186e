// Part of the stand-in for the app's server (see Backend.java): the facilities and equipment paths (v1/v2 equipment, device places, offline download),
// as notes/facilities.md §5 lists them, registered from Backend's route table.
package com.quamevel.backend;

final class FacilitiesRoutes {

    private FacilitiesRoutes() {
    }

    static void register() {
    }
}
