// Part of the stand-in for the app's server (see Backend.java): the smart meter and door paths,
// as notes/meters-doors.md §5 lists them, registered from Backend's route table.
package com.quamevel.backend;

final class MeterDoorRoutes {

    private MeterDoorRoutes() {
    }

    static void register() {
    }
}
