// Part of the stand-in for the app's server (see Backend.java): the patrol order, daily inspection and environment management paths,
// as notes/orders-env.md §5 lists them, registered from Backend's route table.
package com.quamevel.backend;

final class PatrolEnvRoutes {

    private PatrolEnvRoutes() {
    }

    static void register() {
    }
}
