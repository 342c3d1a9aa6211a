#!/bin/bash
# unpack-aars.sh FILES_DIR AAR_DIR CLASSES_DIR LOCAL_REPO [G:A:V ...]
# FILES_DIR: AARs copied by dependency:copy-dependencies with useRepositoryLayout=true
# G:A:V: AARs whose POM Maven can't read; fetched alone (dependency:get, not transitive) and added to FILES_DIR
# each AAR -> AAR_DIR/<groupId>__<artifactId>/ ; its classes.jar and libs/*.jar -> CLASSES_DIR
set -euo pipefail
FILES=$1; AARS=$2; CLASSES=$3; REPO=$4; shift 4
for gav in "$@"; do
  IFS=: read -r g a v <<< "$gav"; rel="$(echo "$g" | tr . /)/$a/$v/$a-$v.aar"
  [ -f "$REPO/$rel" ] || mvn -B -q dependency:get -Dartifact="$g:$a:$v:aar" -Dtransitive=false \
    || curl -fsSL --create-dirs -o "$REPO/$rel" "https://repo.maven.apache.org/maven2/$rel"
  mkdir -p "$FILES/$(dirname "$rel")" && cp "$REPO/$rel" "$FILES/$rel"
done
mkdir -p "$AARS" "$CLASSES"
find "$FILES" -name '*.aar' | sort | while read -r f; do
  rel=${f#$FILES/}; ver_dir=$(dirname "$rel"); art_dir=$(dirname "$ver_dir")
  a=$(basename "$art_dir"); g=$(dirname "$art_dir" | tr / .)
  out="$AARS/${g}__${a}"
  stamp="$out/.stamp-$(basename "$f")"
  [ -f "$stamp" ] && continue
  rm -rf "$out"; mkdir -p "$out"
  unzip -q -o "$f" -d "$out"
  for j in "$out/classes.jar" "$out"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$CLASSES" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'module-info.class' 'META-INF/versions/*/module-info.class' 2>/dev/null || true
  done
  touch "$stamp"
done
echo "unpack-aars: $(ls "$AARS" | wc -l) AARs in $AARS"
