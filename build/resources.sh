#!/usr/bin/env bash
# Build step (called by pom.xml): puts the classes of the AAR dependencies into target/classes, then packs
# src/main/res and src/main/assets with Debian's aapt into target/resources.ap_, every id as R.java gives it.
set -euo pipefail
target=$1
frameworkres=$2
res=src/main/res

mkdir -p "$target/classes" "$target/aar-tmp"
for aar in "$target"/aars/*.aar; do
  [ -e "$aar" ] || continue
  rm -rf "$target/aar-tmp"/*
  unzip -q -o "$aar" classes.jar -d "$target/aar-tmp" 2>/dev/null || continue
  unzip -q -o "$target/aar-tmp/classes.jar" -d "$target/classes"
done

# public.xml: each resource that res/ defines, with its id read from R.java, and each R.id as an id item
gen=$target/generated-res
mkdir -p "$gen/values"
{
  for dir in "$res"/*/; do
    type=$(basename "$dir"); type=${type%%-*}
    [ "$type" = values ] && continue
    for f in "$dir"*; do [ -f "$f" ] && n=$(basename "$f") && echo "$type ${n%%.*}"; done
  done
  cat "$res"/values*/*.xml 2>/dev/null | grep -o '<[a-z-]*\( type="[a-z]*"\)\? name="[^"]*"' |
    sed -e 's/<item type="\([a-z]*\)" name="\([^"]*\)"/\1 \2/' -e 's/<string-array name="\([^"]*\)"/array \1/' \
        -e 's/<integer-array name="\([^"]*\)"/array \1/' -e 's/<\([a-z]*\) name="\([^"]*\)"/\1 \2/' |
    grep -v '^declare-styleable \|^<' | tr . _
} | sort -u > "$target/defined-res.txt"
awk -v defined="$target/defined-res.txt" '
  BEGIN { while ((getline l < defined) > 0) have[l] = 1; print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>" }
  /public static final class/ { type = $5; next }
  type != "styleable" && /public static final int / {
    name = $5; id = $7; sub(/;.*/, "", id)
    if (type == "id") print "    <item type=\"id\" name=\"" name "\"/>"
    if (type == "id" || (type " " name) in have) print "    <public type=\"" type "\" name=\"" name "\" id=\"" id "\"/>"
  }
  END { print "</resources>" }' src/main/java/com/galvenex/osta/R.java > "$gen/values/public.xml"

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -M src/main/AndroidManifest.xml -S "$res" -S "$gen" --auto-add-overlay "${assets[@]}" \
  -I "$frameworkres" -F "$target/resources.ap_"
