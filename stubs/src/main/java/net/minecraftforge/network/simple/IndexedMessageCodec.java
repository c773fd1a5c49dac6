// Stand-in for Forge's IndexedMessageCodec: only the handle that SimpleChannel.registerMessage returns.
package net.minecraftforge.network.simple;

public class IndexedMessageCodec {
    public static class MessageHandler<M> {}
}
