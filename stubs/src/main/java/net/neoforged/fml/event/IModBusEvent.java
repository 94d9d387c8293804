// Stand-in for FML's IModBusEvent marker (plain host code).
package net.neoforged.fml.event;

public interface IModBusEvent {
}
