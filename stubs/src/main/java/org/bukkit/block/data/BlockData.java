// Stand-in for the server API's org.bukkit.block.data.BlockData: a block's state.
package org.bukkit.block.data;

public class BlockData {
}
