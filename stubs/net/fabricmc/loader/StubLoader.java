package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

// Stand-in for the Fabric loader. As the system class loader it defines the project's own classes
// (in folders, not jars) through Mixin with fabric.mod.json's mixin configs; start() calls its
// main entrypoints.
public class StubLoader extends ClassLoader {
    private static IMixinTransformer transformer;

    public StubLoader(ClassLoader parent) {
        super(parent);
    }

    public static void start() throws ReflectiveOperationException {
        // Only main entrypoints run, each given as a plain class name; the Fabric loader also runs
        // client or server ones and accepts object entries with an adapter.
        for (JsonElement entrypoint : modJson().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            Object initializer = Class.forName(entrypoint.getAsString(), true, getSystemClassLoader()).getDeclaredConstructor().newInstance();
            initializer.getClass().getMethod("onInitialize").invoke(initializer);
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        URL url = getParent().getResource(name.replace('.', '/') + ".class");
        if (url == null || !url.getProtocol().equals("file") || name.startsWith("net.fabricmc.loader.")) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) {
                return loaded;
            }
            try (InputStream in = url.openStream()) {
                byte[] bytes = transformer().transformClassBytes(name, name, in.readAllBytes());
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }

    // Mixin is booted before the first project class is defined, so no target is loaded unmixed.
    private static synchronized IMixinTransformer transformer() {
        if (transformer == null) {
            System.setProperty("mixin.service", StubMixinService.class.getName());
            MixinBootstrap.init();
            // Each mixins entry is read as a string here, while fabric.mod.json also allows an
            // object naming a config and its environment.
            for (JsonElement config : modJson().getAsJsonArray("mixins")) {
                Mixins.addConfiguration(config.getAsString());
            }
            try {
                Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
                gotoPhase.setAccessible(true);
                gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
                gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            transformer = StubMixinService.transformerFactory.createTransformer();
        }
        return transformer;
    }

    private static JsonObject modJson() {
        return new JsonParser().parse(new InputStreamReader(getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
