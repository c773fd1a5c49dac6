// Stand-in for Forge's DeferredRegister: its entries join the registry when RegisterEvent is posted on the mod bus.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ForgeRegistries.Registry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ForgeRegistries.Registry<T> registry, String modid) { this.registry = registry; this.modid = modid; }
    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) { return new DeferredRegister<>((ForgeRegistries.Registry<B>) registry, modid); }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        // Unlike Forge, a duplicate name or a call after RegisterEvent is not refused here; Forge
        // throws in both cases.
        RegistryObject<I> o = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put((RegistryObject<T>) o, sup);
        return o;
    }
    public void register(IEventBus bus) {
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, e -> entries.forEach((o, sup) -> { o.value = sup.get(); registry.entries.put(o.getId(), o.value); }));
    }
}
