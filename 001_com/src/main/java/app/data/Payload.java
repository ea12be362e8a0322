package app.data;

import com.baidu.oauth.sdkbqt.a.e_2;

import java.util.List;

public class Payload implements e_2 {
    public char marker = '\u0000';
    public boolean enabled = false;
    public List items;
    public String text;
}
