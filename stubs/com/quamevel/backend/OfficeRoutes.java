// Part of the stand-in for the app's server (see Backend.java): the exam, workflow and personal office paths (v1/eval, workflow, oa, attendance),
// as notes/office.md §5 lists them, registered from Backend's route table.
package com.quamevel.backend;

final class OfficeRoutes {

    private OfficeRoutes() {
    }

    static void register() {
    }
}
