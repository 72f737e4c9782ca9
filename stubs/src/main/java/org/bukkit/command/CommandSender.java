// Stand-in for the Paper API: whoever runs a command.
package org.bukkit.command;

public interface CommandSender {

    String getName();

    void sendMessage(String message);
}
