// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

/** The properties a block declares; its states are value maps over exactly those properties. */
public class BlockState {
    private final IBlockState base;

    public BlockState(Block block, IProperty... properties) {
        Map<IProperty, Comparable<?>> values = new LinkedHashMap<>();
        for (IProperty property : properties) values.put(property, property.getAllowedValues().iterator().next());
        base = new State(block, values);
    }

    public IBlockState func_177621_b() {
        return base;
    }

    private static final class State implements IBlockState {
        private final Block block;
        private final Map<IProperty, Comparable<?>> values;

        State(Block block, Map<IProperty, Comparable<?>> values) {
            this.block = block;
            this.values = values;
        }

        public Block func_177230_c() {
            return block;
        }

        public IBlockState func_177226_a(IProperty property, Comparable<?> value) {
            if (!values.containsKey(property) || !property.getAllowedValues().contains(value)) {
                throw new IllegalArgumentException("Cannot set " + property.getName() + " to " + value + " on " + block.getUnlocalizedName());
            }
            Map<IProperty, Comparable<?>> changed = new LinkedHashMap<>(values);
            changed.put(property, value);
            // A new state is built on every call and compared by value below. The game prebuilds a
            // shared instance for every value combination, so == works there.
            return new State(block, changed);
        }

        public Comparable<?> getValue(IProperty property) {
            if (!values.containsKey(property)) throw new IllegalArgumentException("No property " + property.getName());
            return values.get(property);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof State && ((State) other).block == block && ((State) other).values.equals(values);
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(block) * 31 + values.hashCode();
        }
    }
}
