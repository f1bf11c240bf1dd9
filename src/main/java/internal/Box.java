/*
 * Models a tree of typed boxes, where a Container holds child Containers and Leaf entries, and a
 * Leaf carries a BoxPayload. Each box is tagged by an int type that prints as four characters.
 * Lookups scan only a container's direct children, in list order, and return the first match or
 * null.
 */
package internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

abstract class Box {
   public final int type;

   public Box(int type) {
      this.type = type;
   }

   @Override
   public String toString() {
      return typeToString(this.type);
   }

   // Renders the type as its four big-endian bytes, one character each.
   public static String typeToString(int type) {
      return "" + (char)(type >>> 24) + (char)(type >> 16 & 255) + (char)(type >> 8 & 255) + (char)(type & 255);
   }

   static final class Container extends Box {
      public final List<Box.Container> containers;
      public final long id;
      public final List<Box.Leaf> leaves;

      /**
       * This is a linear scan of direct leaves only, with no descent into child containers. With
       * duplicate types the earliest-added leaf wins, and null means nothing matched.
       */
      public final Box.Leaf findLeaf(int childType) {
         int size = this.leaves.size();

         for(int i = 0; i < size; ++i) {
            Box.Leaf leaf = this.leaves.get(i);
            if(leaf.type == childType) {
               return leaf;
            }
         }

         return null;
      }

      /**
       * This uses the same first-match rule over child containers. Deeper levels are reached only
       * by calling again on the result, which may be null.
       */
      public final Box.Container findContainer(int childType) {
         int size = this.containers.size();

         for(int i = 0; i < size; ++i) {
            Box.Container container = this.containers.get(i);
            if(container.type == childType) {
               return container;
            }
         }

         return null;
      }

      public Container(int type, long id) {
         super(type);
         this.id = id;
         // Both lists start empty and stay mutable, since final fixes only the list references, so
         // children are added after construction.
         this.leaves = new ArrayList();
         this.containers = new ArrayList();
      }

      @Override
      public final String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append(typeToString(this.type));
         builder.append(" leaves: ");
         builder.append(Arrays.toString(this.leaves.toArray()));
         builder.append(" containers: ");
         builder.append(Arrays.toString(this.containers.toArray()));
         return builder.toString();
      }
   }

   static final class Leaf extends Box {
      public final BoxPayload matcher;

      public Leaf(int type, BoxPayload matcher) {
         super(type);
         this.matcher = matcher;
      }
   }
}
