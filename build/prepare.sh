#!/usr/bin/env bash
# Build steps Maven has no plugin for, run in generate-sources (pom.xml):
#  1. the sources less build/exclude.txt, to target/generated-sources/main;
#  2. the classes of every AAR onto the class path (main ones to target/lib-classes, copied to target/classes, test-only ones to
#     target/aar-test-classes);
#  3. the app's resources linked with the AARs' by Debian's aapt: R for the app and for each package
#     whose R is read, and the resource package Robolectric loads (target/resources.ap_);
#  4. the JNI libraries under native/, built with gcc into target/native.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. sources
rm -rf $T/generated-sources/main && mkdir -p $T/generated-sources/main
cp -rp src/main/java/. $T/generated-sources/main/
sed '/^\s*#/d;/^\s*$/d' build/exclude.txt | while read -r f; do rm -f "$T/generated-sources/main/$f"; done

# 2. AAR classes
unpack() { # aar, classes dir
  local aar=$1 out=$2 d=$T/aar/$(basename "$1" .aar)
  [ -e "$out/.$(basename "$1")" ] && return 0
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -e "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*' 2>/dev/null
  done
  touch "$out/.$(basename "$1")"
}
mkdir -p $T/lib-classes $T/aar-test-classes
for a in $T/aars/*.aar; do unpack "$a" $T/lib-classes; done
for a in $T/aars-test/*.aar; do [ -e "$T/aars/$(basename "$a")" ] || unpack "$a" $T/aar-test-classes; done

# 3. resources
res=(-S src/main/res)
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
done
# mends aapt (v1) needs: framework attrs redeclared with a format, the newer <id> tag
for d in $T/aar/*/res/values; do
  sed -i -E 's#<attr format="[^"]*" name="(android:[a-zA-Z]+)"#<attr name="\1"#g; s#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' "$d"/*.xml
done
# and two ids that material's layouts use before they declare them
mkdir -p $T/res-mended/values && cat > $T/res-mended/values/ids.xml <<XML
<resources><item type="id" name="material_clock_period_am_button"/><item type="id" name="material_timepicker_ok_button"/></resources>
XML
res+=(-S $T/res-mended)
R=$T/generated-sources/r && rm -rf $R && mkdir -p $R/app
link() {
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I $FRAMEWORK "${res[@]}" -A src/main/assets \
    -J $R/app --output-text-symbols $R -F $T/resources.ap_
}
# The code holds numeric ids of its own (app.resources2.DrawableIds, app.resources.ResourceIds): a first link
# finds which of those resources exist, public.xml pins each to its number, and a second link keeps them.
rm -f $T/res-mended/values/public.xml && link
{ echo '<resources>'
  for pin in drawable:app/resources2/DrawableIds.java id:app/resources/ResourceIds.java; do
    grep -oE '[A-Za-z_][A-Za-z0-9_]* = [0-9]{10};' "src/main/java/${pin#*:}" | tr -d ';' |
      awk -v type="${pin%%:*}" -v declared="$(cat $T/res-mended/values/ids.xml src/main/res/values*/*.xml |
        grep -oE '<item[^>]*type="id"[^>]*>' | grep -o 'name="[^"]*"' | cut -d'"' -f2)" '
        BEGIN { split(declared, d); for (i in d) skip[d[i]] }
        NR == FNR { if ($2 == type) have[$3]; next }
        ($1 in have) { printf "<public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n", type, $1, $3
          if (type == "id" && !($1 in skip)) printf "<item type=\"id\" name=\"%s\"/>\n", $1 }' $R/R.txt -
  done
  echo '</resources>'; } > $T/res-mended/values/public.xml
link
APP_R=$(find $R/app -name R.java)
# R of each package the code imports: the one table under that name
sed '/^\s*#/d;/^\s*$/d' build/r-packages.txt | while read -r p; do
  mkdir -p "$R/${p//.//}" && sed "s/^package .*;/package $p;/" "$APP_R" > "$R/${p//.//}/R.java"
done
# R of each AAR: the names of its R.txt with the values linked into the one table
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -s "$d/R.txt" ] && [ -n "$p" ] && [ ! -e "$R/${p//.//}/R.java" ] || continue
  mkdir -p "$R/${p//.//}"
  awk -v pkg="$p" 'NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    FNR == 1 { print "package " pkg ";\npublic final class R {" }
    { k = $2 " " $3; if (!(k in val)) next
      if ($2 != cls) { if (cls != "") print "  }"; cls = $2; print "  public static final class " cls " {" }
      print "    public static " ($1 == "int[]" ? "final int[] " : "int ") $3 " = " val[k] ";" }
    END { if (cls != "") print "  }"; print "}" }' $R/R.txt <(sort -s -k2,2 "$d/R.txt") > "$R/${p//.//}/R.java"
done
find $R -name R.java > $T/r-sources.txt
javac -nowarn -d $T/lib-classes @$T/r-sources.txt
# target/classes starts from the libraries' classes and R alone, so no class of a removed source stays behind
rm -rf $T/classes && cp -r $T/lib-classes $T/classes
mkdir -p $T/test-config/com/android/tools
cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai
PROPS

# 4. native libraries
mkdir -p $T/native
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
for c in native/*.c; do
  [ -e "$c" ] || continue
  gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "$T/native/lib$(basename "$c" .c).so" "$c"
done
