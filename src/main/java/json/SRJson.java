/*
 * Builds JSON object text from named nodes kept in a hash map. toString always writes a "success"
 * key first, taking the stored node's value or true when none is set, then every other node as
 * "name":node text. Static helpers build ready-made success and error replies. The merge methods
 * copy another instance's nodes in directly or under a new named parent node. A name can appear
 * only once, so adding or merging a node with an existing name replaces the earlier one.
 */
package json;

import java.util.HashMap;
import java.util.Map;

public class SRJson {

    
    /**
     * Keyed by node name. HashMap keeps no fixed order, so the order of keys after "success" in
     * toString can vary between runs.
     */
    private HashMap<String, SRJsonNode> nodes = new HashMap<String,SRJsonNode>();
    
    public SRJsonNode add(SRJsonNode node) {
            // The key is the node's own name field, so a node already present under that name is
            // replaced.
            nodes.put(node.name, node);
        return node;
    }

    public SRJsonNode add(String name) {
        SRJsonNode n = new SRJsonNode(name);
        nodes.put(name,n);
        return n;
    }
    
    public SRJsonNode add(String name, Object value) {
        SRJsonNode n = new SRJsonNode(name, value);
        nodes.put(name,n);
        return n;
    }
  
    /**
     * asArray is applied before the node is stored through add(SRJsonNode).
     */
    public SRJsonNode addArray(String name) {
        SRJsonNode n = new SRJsonNode(name); n.asArray(); add(n);
        return n;
    }
    
    /**
     * Returns "" when the key is absent; otherwise the stored value is cast to String.
     */
    public String getString(String key) {
        SRJsonNode node = nodes.get(key);
        if ( node == null ) return "";
        return (String)node.value;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        
        SRJsonNode success = nodes.get("success");
        // An error reply built by error("x") carries success=false, so its text starts
        // {"success":false,.
        if ( success!=null ) builder.append("{\"success\":").append(success.value.toString()).append(",");
        else builder.append("{\"success\":true,");
        
        for(Map.Entry<String,SRJsonNode> entry : nodes.entrySet()) {
            if ( entry.getKey().equals("success") ) continue;
            
            builder.append("\"").append(entry.getKey()).append("\":").append(entry.getValue().toString());
            builder.append(",");
        }
        // The success prefix always ends in a comma, so this removes the last comma before the
        // brace: an empty instance gives {"success":true}.
        builder.deleteCharAt(builder.length()-1);
        builder.append("}");
        return builder.toString();
    }

    public static SRJson error(String message) {
        SRJson json = new SRJson();
        json.add("success", false);
        json.add("error", message);
        return json;
    }

    /**
     * The varargs are read as key, value pairs: error("m", "code", 5) adds a node "code" with
     * value 5 after success and error.
     */
    public static SRJson error(String message, Object... values) {
        SRJson json = new SRJson();
        json.add("success", false);
        json.add("error", message);
        for(int i=0;i<values.length;i+=2) {
            Object value = values[i+1];
            String key = (String)values[i];
            json.add(key, value);
        }
        return json;
    }

    public HashMap<String, SRJsonNode> getNodes() {        
        return nodes;
    }

    /**
     * Literal text without a success key, unlike success().
     */
    public static String empty() {
        return "{}";
    }
    
    public static String success() {
        return "{\"success\":true}";
    }
        
    /**
     * A null or empty message gives {"success":true}; otherwise the reply also carries a "message"
     * node.
     */
    public static String success(String message) {
        SRJson json = new SRJson();

        if ( message == null || message.isEmpty() ) { }
        else json.add("message", message);
        
        return json.toString();
    }

    /**
     * The other instance's node objects themselves are stored, so both instances share them
     * afterwards.
     */
    public SRJson merge(SRJson json) {
        
        for(Map.Entry<String,SRJsonNode> entry : json.getNodes().entrySet()) {
            this.add(entry.getValue());
        }
        
        return this;
    }
    
    /**
     * The new parent node is stored under name, and the other instance's nodes become its
     * children.
     */
    public SRJson merge(String name, SRJson json) {
        SRJsonNode parent = this.add(name);
        
        for(Map.Entry<String,SRJsonNode> entry : json.getNodes().entrySet()) {
            parent.add(entry.getValue());
        }
        
        return this;
    }

}
