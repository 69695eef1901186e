// Part of the stand-in for the app's server (see Backend.java): the shell's message, file, contact and
// background paths (notices, downloads, system messages, contacts), as notes/shell.md §5 lists them,
// registered from Backend's route table.
package com.quamevel.backend;

final class ShellMessageRoutes {

    private ShellMessageRoutes() {
    }

    static void register() {
    }
}
