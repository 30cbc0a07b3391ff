// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.client.renderer.block.statemap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.block.properties.IProperty;

/** Chooses block models by state, leaving the ignored properties out of the model name. */
public class StateMap implements IStateMapper {
    public final List<IProperty> ignored;

    private StateMap(List<IProperty> ignored) {
        this.ignored = ignored;
    }

    public static class Builder {
        private final List<IProperty> ignored = new ArrayList<>();

        public Builder func_178442_a(IProperty... properties) {
            ignored.addAll(Arrays.asList(properties));
            return this;
        }

        /**
         * Keeps the ignored properties but maps no states.
         */
        public StateMap func_178441_a() {
            return new StateMap(ignored);
        }
    }
}
