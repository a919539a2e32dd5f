/*
 * Holds the rule that fastjson builds from config: an on/off switch and a list of device-specific
 * items keyed by short JSON names. HijackIntentWrapper reads switcher and items, and on each item
 * it reads brand, apiLevel, action, flags, extras, parentAction and parentExtraKey. The remaining
 * fields appear only in toString.
 */
package cn.brivovia.gamemanager.install.hijack.rule;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Map;

public class HijackRule {
    /**
     * The default is false, so a config without "switcher" turns off all rewriting even when items
     * are present.
     */
    @JSONField(name = "switcher")
    public boolean switcher = false;

    @JSONField(name = "hijackLst")
    public List<HijackItem> items;


    @Override
    public String toString() {
        return "AntiHijackRule{" +
                "switcher=" + switcher +
                ", hijackLst=" + items +
                '}';
    }

    public static final class HijackItem {
        @JSONField(name = "bd")
        public String brand;
        @JSONField(name = "al")
        public int apiLevel;

        @JSONField(name = "id")
        public int itemId;

        @JSONField(name = "ac")
        public String action;
        /**
         * -1 marks "flg" as absent. Only positive values are applied, so -1 and 0 both leave the
         * Intent's flags unchanged.
         */
        @JSONField(name = "flg")
        public int flags = -1;
        @JSONField(name = "ex")
        public Map<String, String> extras;

        @JSONField(name = "pac")
        public String parentAction;
        @JSONField(name = "pflg")
        public int parentFlags = -1;
        @JSONField(name = "pex")
        public Map<String, String> parentExtras;
        /**
         * A non-empty value turns on nesting: the changed Intent is put under this key in a new
         * Intent built with parentAction.
         */
        @JSONField(name = "pexin")
        public String parentExtraKey;


        @Override
        public final String toString() {
            return "Item{" +
                    "brand='" + brand + '\'' +
                    ", apiLevel=" + apiLevel +
                    ", id=" + itemId +
                    ", stringExtra=" + extras +
                    ", action='" + action + '\'' +
                    ", flag=" + flags +
                    ", parentStringExtra=" + parentExtras +
                    ", parentAction='" + parentAction + '\'' +
                    ", parentFlag=" + parentFlags +
                    ", parentIntentExtra='" + parentExtraKey + '\'' +
                    '}';
        }
    }
}
