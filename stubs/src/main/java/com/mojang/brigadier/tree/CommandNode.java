// Stand-in for brigadier's CommandNode: named children.
package com.mojang.brigadier.tree;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    public CommandNode<S> getChild(String name) { return children.get(name); }
    /**
     * Replaces a child of the same name; brigadier merges the new node into the existing one.
     */
    public void addChild(String name, CommandNode<S> node) { children.put(name, node); }
}
