/*
 * Splits the inbound byte stream into frames that end at an LF or a CRLF. Each frame goes to the
 * next handler with the delimiter removed or kept, depending on stripDelimiter. Bytes that have no
 * line end yet stay buffered until more data arrives.
 */
package com.cyterel.smarthome.app.socket;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.util.ByteProcessor;

import java.util.List;

/**
 * disc: 分隔符解码器, 自定义解码器
 */
public class MyDecoder extends ByteToMessageDecoder {

    private final boolean stripDelimiter;   //是否去除分隔符
    private int discardedBytes;             //丢弃的字节长度
    private boolean discarding;             //丢弃模式

    public MyDecoder() {
        this(true);
    }

    public MyDecoder(boolean stripDelimiter) {
        this.stripDelimiter = stripDelimiter;
    }


    /**
     * Adapts the single-frame decode to Netty's list output. A null result adds nothing, which
     * leaves the unread bytes in place for the next read.
     */
    @Override
    protected final void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out)
            throws Exception {
        Object decoded = decode(ctx, in);
        if (decoded != null) {
            out.add(decoded);
        }
    }

    /**
     * disc: 解码过程
     * ctx: 上下文
     * in: 数据流
     */
    protected Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
        // eol points at the CR of a CRLF pair or at a lone LF. It is negative when no LF is
        // buffered.
        final int eol = findEndOfLine(in);
        if (!discarding) {
            if (eol >= 0) {
                final ByteBuf frame;
                final int length = eol - in.readerIndex();
                // Example: for "ab\r\n" at reader index 0, eol is 2, length is 2 and delimLength
                // is 2. This gives the frame "ab" and leaves the reader at index 4.
                final int delimLength = in.getByte(eol) == '\r'? 2 : 1;

                if (stripDelimiter) {
                    frame = in.readSlice(length);
                    in.skipBytes(delimLength);
                } else {
                    frame = in.readSlice(length + delimLength);
                }

                // readSlice shares the input buffer's memory, so retain keeps the frame valid
                // after the decoder releases its accumulated buffer. The next handler owns that
                // extra reference.
                return frame.retain();
            } else {
                in.readableBytes();
                return null;
            }
        } else {
            if (eol >= 0) {
                in.readerIndex();
                in.readerIndex(eol + (in.getByte(eol) == '\r'? 2 : 1));
                discardedBytes = 0;
                discarding = false;
            } else {
                discardedBytes += in.readableBytes();
                in.readerIndex(in.writerIndex());
            }
            return null;
        }
    }

    /**
     * FIND_LF gives the absolute index of the first LF, or -1 if there is none. A CR just before
     * the LF moves the result back by one, and the i > 0 check keeps that lookback inside the
     * buffer.
     */
    private static int findEndOfLine(final ByteBuf buffer) {
        int i = buffer.forEachByte(ByteProcessor.FIND_LF);
        if (i > 0 && buffer.getByte(i - 1) == '\r') {
            i--;
        }
        return i;
    }

}
