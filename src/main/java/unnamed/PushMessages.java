/*
 * A protobuf-micro message with four optional scalars (version, secure, priority, enabled) and a
 * repeated string field of items. Setters store a value and raise a matching flag. writeTo and
 * getSerializedSize emit only flagged fields, in field-number order, followed by every item.
 * readFrom walks the input tag by tag and routes each known tag to the matching setter or to
 * addItem. The serialized size is cached, and getSerializedSize is what fills that cache.
 */
package unnamed;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class PushMessages {

    public static final class PushMessage extends MessageMicro {

        /**
         * Each scalar pairs a value with a set-flag that only its setter raises. Output checks the
         * flag, not the value, so a field set to 0 or false is still written, while an unset one
         * is skipped.
         */
        private int version = 0;
        private boolean versionSet;

        public int getVersion() {
            return version;
        }

        public PushMessage setVersion(int version) {
            this.versionSet = true;
            this.version = version;
            return this;
        }

        public boolean hasVersion() {
            return this.versionSet;
        }

        private boolean secure = false;
        private boolean secureSet;

        public boolean isSecure() {
            return secure;
        }

        public PushMessage setSecure(boolean secure) {
            this.secureSet = true;
            this.secure = secure;
            return this;
        }

        public boolean hasSecure() {
            return this.secureSet;
        }

        private int priority = 0;
        private boolean prioritySet;

        public int getPriority() {
            return priority;
        }

        public PushMessage setPriority(int priority) {
            this.prioritySet = true;
            this.priority = priority;
            return this;
        }

        public boolean hasPriority() {
            return this.prioritySet;
        }

        private boolean enabled = false;
        private boolean enabledSet;

        public boolean isEnabled() {
            return enabled;
        }

        public PushMessage setEnabled(boolean enabled) {
            this.enabledSet = true;
            this.enabled = enabled;
            return this;
        }

        public boolean hasEnabled() {
            return this.enabledSet;
        }

        /**
         * Starts as the shared immutable empty list. getItemList returns this list itself, not a
         * copy.
         */
        private List<String> items = Collections.emptyList();

        public List<String> getItemList() {
            return items;
        }

        public PushMessage addItem(String item) {
            Objects.requireNonNull(item);
            // The immutable empty list cannot take elements, so the first item replaces it with an
            // ArrayList. Later items find a non-empty list and simply append. A null item is
            // rejected before any change.
            if (this.items.isEmpty()) {
                this.items = new ArrayList<String>();
            }
            this.items.add(item);
            return this;
        }

        public int getItemCount() {
            return this.items.size();
        }

        /**
         * -1 means the size has not been computed yet. Only getSerializedSize writes this field,
         * so setters and addItem leave any earlier value in place.
         */
        private int cachedSize = -1;

        @Override
        public int getCachedSize() {
            if (cachedSize < 0) {
                // getSerializedSize 触发大小计算
                getSerializedSize();
            }
            return cachedSize;
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) {
            return this.readFrom(input);
        }

        public static PushMessage parseFrom(byte[] data) {
            return (PushMessage) new PushMessage().mergeFrom(data);
        }

        public static PushMessage parseFrom(CodedInputStreamMicro input) {
            return new PushMessage().readFrom(input);
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException
        {
            if (this.hasVersion()) {
                output.b(1, this.getVersion());
            }
            if (this.hasSecure()) {
                output.writeBool(2, this.isSecure());
            }
            if (this.hasPriority()) {
                output.a(3, this.getPriority());
            }
            if (this.hasEnabled()) {
                output.writeBool(4, this.isEnabled());
            }
            // Each item is written as its own field-5 entry, in list order.
            for (String element : this.getItemList()) {
                output.writeString(5, element);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (this.hasVersion()) {
                size += CodedOutputStreamMicro.d(1, this.getVersion());
            }
            if (this.hasSecure()) {
                size += CodedOutputStreamMicro.computeBoolSize(2, this.isSecure());
            }
            if (this.hasPriority()) {
                size += CodedOutputStreamMicro.c(3, this.getPriority());
            }
            if (this.hasEnabled()) {
                size += CodedOutputStreamMicro.computeBoolSize(4, this.isEnabled());
            }
            {
                // Each item costs its length-prefixed size plus one tag byte, because field 5 with
                // wire type 2 is the single tag byte 42. For example, items "ab" and "c" give 3 +
                // 2 + 2 = 7 bytes.
                int dataSize = 0;
                for (String element : this.getItemList()) {
                    dataSize += CodedOutputStreamMicro
                            .computeStringSizeNoTag(element);
                }
                size += dataSize;
                size += 1 * this.getItemList().size();
            }
            // Storing the result here fills the cache that getCachedSize reads.
            cachedSize = size;
            return size;
        }

        public PushMessage readFrom(CodedInputStreamMicro input) {
            while (true) {
                // Tag 0 marks the end of input. For an unlisted tag, parsing stops once
                // parseUnknownField returns false.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Each tag is the field number times 8 plus the wire type. Tags 8, 16, 24 and
                    // 32 are fields 1 to 4 as varints, and 42 is field 5 as a length-delimited
                    // string. A repeated scalar tag overwrites the earlier value, while each tag
                    // 42 appends another item.
                    case 8: {
                        this.setVersion(input.i());
                        break;
                    }
                    case 16: {
                        this.setSecure(input.readBool());
                        break;
                    }
                    case 24: {
                        this.setPriority(input.e());
                        break;
                    }
                    case 32: {
                        this.setEnabled(input.readBool());
                        break;
                    }
                    case 42: {
                        this.addItem(input.readString());
                        break;
                    }
                }
            }
        }

    }

}
