// Part of the stand-in for the app's server (see Backend.java): the customer service, owner and house resource paths,
// as notes/customer-house.md §5 lists them, registered from Backend's route table.
package com.quamevel.backend;

final class CustomerHouseRoutes {

    private CustomerHouseRoutes() {
    }

    static void register() {
    }
}
