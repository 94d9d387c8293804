// Stand-in for Minecraft's ChatFormatting (plain host code).
package net.minecraft;

public enum ChatFormatting { GRAY }
