// Stand-in for the game's Font (plain host code).
package net.minecraft.client.gui;

public class Font {}
