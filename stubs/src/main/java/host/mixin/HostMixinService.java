// Mixin's service for the stand-in host (classes and bytecode from the system class loader): plain host code.
package host.mixin;

import java.io.*;
import java.net.URL;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

public class HostMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
	private static final ClassLoader LOADER = ClassLoader.getSystemClassLoader();

	public String getName() { return "StandInHost"; }
	public boolean isValid() { return true; }
	public IClassProvider getClassProvider() { return this; }
	public IClassBytecodeProvider getBytecodeProvider() { return this; }
	public ITransformerProvider getTransformerProvider() { return null; }
	public IClassTracker getClassTracker() { return null; }
	public IMixinAuditTrail getAuditTrail() { return null; }
	public Collection<String> getPlatformAgents() { return List.of(); }
	public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
	public InputStream getResourceAsStream(String name) { return LOADER.getResourceAsStream(name); }

	protected ILogger createLogger(String name) { return new StderrLogger(name); }

	IMixinTransformerFactory transformerFactory() { return getInternal(IMixinTransformerFactory.class); }

	public URL[] getClassPath() { return new URL[0]; }
	public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }

	public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
		return Class.forName(name, init, LOADER);
	}

	public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException {
		return findClass(name, init);
	}

	public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
		return getClassNode(name, true, 0);
	}

	public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException, IOException {
		return getClassNode(name, transform, 0);
	}

	/**
	 * The transform and flags arguments do no transforming here: the node is always read from the
	 * raw class file on the system class loader, and a missing file gives ClassNotFoundException.
	 */
	public ClassNode getClassNode(String name, boolean transform, int flags) throws ClassNotFoundException, IOException {
		try (InputStream in = LOADER.getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) throw new ClassNotFoundException(name);
			ClassNode node = new ClassNode();
			new ClassReader(in.readAllBytes()).accept(node, flags);
			return node;
		}
	}

	private static final class StderrLogger extends LoggerAdapterAbstract {
		StderrLogger(String id) { super(id); }

		public String getType() { return "stderr"; }

		public void catching(Level level, Throwable t) { log(level, "Catching", t); }

		public void log(Level level, String message, Object... params) {
			FormattedMessage m = new FormattedMessage(message, params);
			log(level, m.getMessage(), m.hasThrowable() ? m.getThrowable() : null);
		}

		public void log(Level level, String message, Throwable t) {
			// Only WARN and more severe messages are printed; INFO, DEBUG and TRACE are dropped.
			if (level.compareTo(Level.WARN) > 0) return;
			System.err.println("[mixin/" + level + "] " + message);
			if (t != null) t.printStackTrace();
		}

		public <T extends Throwable> T throwing(T t) {
			log(Level.WARN, "Throwing", t);
			return t;
		}
	}
}
