// Stand-in for a command.
package org.bukkit.command;

public abstract class Command {
}
