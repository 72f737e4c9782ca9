// Stand-in for the Paper API: the colour codes Loader uses.
package org.bukkit;

public enum ChatColor {
    GOLD('6'), RED('c'), GREEN('a'), BOLD('l'), ITALIC('o');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
