package json;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SRJsonTest {

    @Test
    public void rendersValuesObjectsAndArrays() {
        SRJson json = new SRJson();
        SRJsonNode node = json.add("node");
        node.add(new SRJsonNode("text", "say \"hi\"\\\n"));
        node.add(new SRJsonNode("count", 3));
        node.add(new SRJsonNode("flag", false));
        SRJsonNode list = node.add(new SRJsonNode("list")).asArray();
        list.add(new SRJsonNode("0", 1.5));
        list.add(new SRJsonNode("1")).add(new SRJsonNode("a", null));
        assertEquals("{\"success\":true,\"node\":{\"text\":\"say \\\"hi\\\"\\\\\\u000a\",\"count\":3,\"flag\":false,\"list\":[1.5,{\"a\":null}]}}", json.toString());
    }

    @Test
    public void errorAndMergeKeepOneSuccess() {
        assertEquals("{\"success\":false,\"error\":\"bad\"}", SRJson.error("bad").toString());
        SRJson merged = new SRJson().merge(SRJson.error("bad", "code", 7));
        merged.addArray("rows");
        assertEquals("{\"success\":false,\"code\":7,\"error\":\"bad\",\"rows\":[]}", merged.toString());
    }

}
