package sensor.shake;

/**
 * {@code TaggedValue} 是一个简单数据模型类，
 * 用于封装“文本 + 类型”的数据结构。
 */
public class TaggedValue {

    /** 静态字段，初始值为 1 */
    public static int version = 1;

    /** 静态字段，初始值为 0 */
    public static int count = 0;

    /** 当前类型标识，默认 0 */
    public int    type    = 0;

    /** 文本内容 */
    public String text;

    /** 获取当前文本内容 */
    public String getText() {
        // text has no default, so this returns null until setText is called.
        return text;
    }

    /** 设置文本内容 */
    public void setText(String text) {
        this.text = text;
    }

    /** 设置类型标识 */
    public void setType(int type) {
        this.type = type;
    }

    /** 获取类型标识 */
    public int getType() {
        return type;
    }
}
