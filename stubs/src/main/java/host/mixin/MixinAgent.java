// The java agent that applies the mod's mixin config at class load, as NeoForge's launcher does: plain host code.
package host.mixin;

import host.ModToml;
import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
	private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/objectweb/asm/",
		"org/spongepowered/", "com/google/", "host/mixin/"};

	private MixinAgent() {
	}

	public static void premain(String args, Instrumentation instrumentation) throws Exception {
		System.setProperty("mixin.service", HostMixinService.class.getName());
		MixinBootstrap.init();
		for (ModToml toml : ModToml.all(ClassLoader.getSystemClassLoader())) {
			toml.mixinConfigs().forEach(Mixins::addConfiguration);
		}
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, Phase.INIT);
		gotoPhase.invoke(null, Phase.DEFAULT);
		IMixinTransformer transformer = ((HostMixinService) MixinService.getService()).transformerFactory().createTransformer();
		instrumentation.addTransformer(new ClassFileTransformer() {
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				// Returning null leaves a class as loaded, so bootstrap classes and the skipped
				// prefixes are never mixed.
				if (loader == null || name == null || skip(name)) return null;
				try {
					String dotted = name.replace('/', '.');
					byte[] result = transformer.transformClassBytes(dotted, dotted, bytes);
					// An unchanged array means no mixin applied, so null keeps the original bytes.
					return result == bytes ? null : result;
				} catch (Throwable t) {
					// The JVM would swallow this and load the class unmixed: stop the run instead.
					System.err.println("Mixin failed while loading " + name + ", halting");
					t.printStackTrace();
					System.err.flush();
					Runtime.getRuntime().halt(70);
					return null;
				}
			}
		});
	}

	private static boolean skip(String name) {
		for (String prefix : SKIP) {
			if (name.startsWith(prefix)) return true;
		}
		return false;
	}
}
