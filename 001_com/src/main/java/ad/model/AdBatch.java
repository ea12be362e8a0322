/*
 * Holds one group of items together with a url, a key and a type value; getItemCount guards
 * against an unset list.
 */
package ad.model;

import com.alratec.ad.a.g$f;

import java.util.List;

public class AdBatch {
   public g$f type;
   public String url;
   public String key;
   public List items;

   public g$f getType() {
      return this.type;
   }

   public void setType(g$f type) {
      this.type = type;
   }

   public void setUrl(String url) {
      this.url = url;
   }

   public void setItems(List items) {
      this.items = items;
   }

   public String getUrl() {
      return this.url;
   }

   public void setKey(String key) {
      this.key = key;
   }

   public List getItems() {
      return this.items;
   }

   /**
    * Maps a null list to 0 so callers need no null check; a three-element list gives 3.
    */
   public int getItemCount() {
      return this.items == null?0:this.items.size();
   }
}
