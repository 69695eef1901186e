// Part of the stand-in for the app's server (see Backend.java): the shell's account, main screen and settings paths beyond the start,
// as notes/shell.md §5 lists them, registered from Backend's route table.
package com.quamevel.backend;

final class ShellRoutes {

    private ShellRoutes() {
    }

    static void register() {
    }
}
